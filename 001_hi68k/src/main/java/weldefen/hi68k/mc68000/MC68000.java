package weldefen.hi68k.mc68000;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.mc68000.addressingmode.IndirectPreDecrement;
import weldefen.hi68k.mc68000.instructionset.InstructionSet;
import weldefen.hi68k.mc68000.instructionset.Rte;
import weldefen.hi68k.util.Bit;
import weldefen.hi68k.util.Radix;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description : merupakan superloop. </p>
 */

public class MC68000 extends Observable implements DefinitionSimulator {

	private Execute exe;
	private InstructionSet instruction;
	private  Memory68000 memory;
    private ProgrammingModel progModel = new ProgrammingModel();
    
    /**
     * Status text for observers. The run loop clears it after every pass, so it can only be read
     * during the notification.
     */
    private String exception;
       
    private boolean isTrace;
    
	/**
	 * Main Contructor
	 */
	public MC68000() {
		memory = new Memory68000();
	}
	
	/**
	 * Set current memory
	 * @param memory
	 */
	public void setMemory(Memory68000 memory) {
	    this.memory = memory; 
	}
	
	/**
	 * Get current memory
	 * @return memory
	 */
	public Memory68000 getMemory() {
		return memory;
	}
	
	/**
	 * Set programming model 
	 * @param progModel
	 */
	public void setProgModel(ProgrammingModel progModel) {
		this.progModel = progModel;
	}
	
	/**
	 * Get programming model
	 * @return progModel
	 */
	public ProgrammingModel getProgModel() {
		return progModel;
	}
	
	/**
	 * To determine trace state is in use
	 * @param isTrace
	 */
	public void setTrace(boolean isTrace) {
	    this.isTrace = isTrace;
	}
	
	/**
	 * Get current exception
	 * @return exception
	 */
	public String exception() {
	    return exception;
	}
	
	/**
	 * Method untuk mulai melakukan eksekusi
	 */
	public synchronized void execute() {
		// Each call starts a new thread. requestStop reaches only the thread from the latest call
		// and needs execute to have run at least once.
		exe = new Execute();
		exe.start();
	}
	
	/**
	 * Load memory dari program yang akan dieksekusi
	 * @param file File program yang akan dieksekusi
	 * @throws IOException
	 */
	public void loadMemory(File file) throws IOException {
		memory.loadMemory(file);
	}

	/**
	 * Needs an instruction to have been decoded first; isFullMsg chooses the detail text over the brief one.
	 */
	public String message(int radix, boolean isFullMsg) {
		int mode = InstructionSet.MSG_BRIEF;
		if (isFullMsg) {
			mode = InstructionSet.MSG_DETAIL;
		}
		return instruction.message(radix, mode);
	}
	
	/**
	 * Untuk meminta pemberhentian eksekusi
	 */
	public void requestStop() {
		// Nothing runs before the first execute.
		if (exe != null) exe.requestStop();
	}
	
	/**
	 * Reset mikroprosesor ke kondisi awal
	 */
	public void reset() {
	    //-- Set status register to initial value 
	    // RESET STATUS REGISTER
	    int status = progModel.getStatusRegister();
	    //-- Set trace mode off (clear bit 15)
	    progModel.setStatusRegister(status = status & ~BIT_15); //0x7FFF
	    //-- Set supervisor state on (set bit 13)
	    progModel.setStatusRegister(status = status | BIT_13); //0x2000
	    //-- Set interrupt level (bit 8,9,10)
	    //-- Set 7 (111)
	    progModel.setStatusRegister(status | BIT_10 | BIT_9 | BIT_8); // 0x0700
	    
	    // RESET STACK POINTER
	    /*
	     * Initial address of supervisor stack pointer 
	     * */
	    progModel.setSpSupervisor(0x4003F0);
	    
	    // RESET PROGRAM COUNTER
	    progModel.setProgramCounter(0x400);
	}
	
	/**
	 * Simulasikan instruction berdasarkan rules
	 * @throws Exception
	 */
    public void simulate() throws Exception {
        // Line F errors are rethrown with the hex program counter added; other exceptions pass
        // through unchanged.
        try {
            instruction = InstructionSet.factory(progModel, memory);
            instruction.simulate();   
        } catch (Line1111EmulatorException lle) {
            throw new Line1111EmulatorException("Found at " + Integer.toHexString(progModel.getProgramCounter()));
        }
    }
	
	/**
	 * run program
	 */
	private class Execute extends Thread {

		/**
		 * Holds the program counter taken before decoding, so messages report the address of the
		 * faulting instruction.
		 */
		private String pcS;
		private int vectorAddressValue;
		private int vectorNumber;
		private volatile boolean stop = false;

		public void requestStop() {
			requestStop(null);
		}
		
		public void run() {
			while (!stop) {
				try {
					// Must be read before simulate moves the program counter.
					pcS = Radix.prefixHex(progModel.getProgramCounter());
					instruction = InstructionSet.factory(progModel, memory);
					instruction.simulate();
					
					// TRACE
					if (Bit.value(BIT_15, progModel.getStatusRegister()) == 1) {
					    // The trace bit is checked after each instruction; the handler below
					    // decides whether to pause or stop.
					    throw new TraceException();
					}
					
				    // A STOP instruction ends the loop once it has executed.
				    if (instruction.toString().equals("Load Status Register and Stop")) {
	                    requestStop();
				    }
				} catch (BusErrorException bee) {
	                exception = "Bus Error Exception";
                    requestStop();
				} catch (AddressErrorException aee) {
	                exception = "Address Error Exception";
	                requestStop();
                } catch (TraceException te) {
                    // Trace display on: wait, update observers and continue. Off: stop after this
                    // instruction (single step).
                    if (isTrace) {
                        try {
                            sleep(500);
                            setChanged();
                            notifyObservers();
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    } else {
                        requestStop();
                    }
                } catch (InterruptedException ie) {
                    exception = "InterruptedException";
                    requestStop();
				} catch (TrapException te) {
					// Adds the number after '#' in the message to base vector 32; for example,
					// "#3" gives 35. Every match is added.
					Pattern p = Pattern.compile("#(\\d+)");
					Matcher m = p.matcher(te.getMessage());
					while (m.find()) {
						te.setVectorNumber(Integer.parseInt(m.group(1)));
					}
					requestStop(te);
				} catch (Exception68000 e6) {
					// Any other 68000 exception goes through exception processing before the loop
					// stops.
					requestStop(e6);
				} catch (Exception e) {
				    // Exceptions outside the 68000 set stop the loop without exception processing.
				    exception = e.getMessage();
					requestStop();
				} finally {
				    // Don't display exception information on status
				    exception = null;
				}
			}
		}
		
		/**
		 * The message uses HTML line breaks. A vector table value of -1 is shown as having no
		 * routine.
		 */
		private String exceptionMessage(Exception68000 e6) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(e6.getMessage() + " occured at " + pcS);
			buffer.append("<br><br>");
			if (vectorAddressValue == -1) {
			    buffer.append("No exception routine location specified");
			} else {
			    buffer.append("Execute the exception routine at the location ");
			    buffer.append("= " + Radix.prefixHex(vectorAddressValue));
			}
			buffer.append("<br>in the exception vector table ");
			buffer.append("(vector address = ");
			buffer.append(Radix.prefixHex(vectorNumber*4) + ").");
			return buffer.toString();
		}
 
		/**
		 * Supervisor is set before stacking so that A7 resolves to the supervisor stack pointer.
		 * The PC (4 bytes) is pushed before SR (2 bytes), which leaves SR at the lower address.
		 */
		private void exceptionProcessing(Exception68000 e6) {
		    int statusRegister = progModel.getStatusRegister();
		    progModel.setStatusRegister(statusRegister|BIT_13);
		    vectorNumber = e6.vectorNumber();
            
            // Stacking pc (sp - 4)
            new IndirectPreDecrement(progModel, memory, 7, SIZE_LONG)
                    .setValue(progModel.getProgramCounter());
            // Stacking sr (sp - 2)
            new IndirectPreDecrement(progModel, memory, 7, SIZE_WORD)
                    .setValue(statusRegister);
            
		    // For example, vector 9 reads the long at 0x24. A value of -1 leaves the program
		    // counter unchanged.
		    vectorAddressValue = memory.getData(vectorNumber*4, SIZE_LONG);
		    if (vectorAddressValue != -1) {
				    progModel.setProgramCounter(vectorAddressValue);     
		    }
		    System.err.println("Exception processing for "+e6.getMessage());
		    // When the faulting instruction is already Return from Exception, no further Rte is
		    // simulated. Failures of the extra Rte are only printed.
		    if (instruction != null && instruction.toString().equals("Return from Exception")) {
                return;
		    }
            instruction = new Rte();
            try {
                instruction.simulate();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		/**
		 * The order is: exception processing, message, observer notification, then the stop flag.
		 * Observers therefore see the message and the updated registers.
		 */
		private void requestStop(Exception68000 e6) {
			if (e6 != null) {
				exceptionProcessing(e6);
				exception = exceptionMessage(e6);
			}
			setChanged();
			notifyObservers();
			stop = true;
		}

	}

}
