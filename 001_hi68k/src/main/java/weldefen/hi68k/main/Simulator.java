package weldefen.hi68k.main;

import weldefen.hi68k.mc68000.MC68000;
import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;
import weldefen.hi68k.peripheral.Memoryable;

import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * <p>Description : Simulator yang menghubungkan mikroprosesor MC68000 
 * dengan periferal ram, rom, pit dan duart</p>
 */

public class Simulator implements DefinitionSimulator {

    /**
     * Icon yang digunakan untuk window GUI
     */
    public final ImageIcon ICON_MAIN = new ImageIcon(getClass().getResource("/weldefen/hi68k/gui/weldefen.gif"));
    
    /**
     * Microprocessor MC68000
     */
    private MC68000 mc68000 = new MC68000();
    
    /**
     * These peripherals are copied into a new memory map only when loadMemory runs. Changing one
     * afterwards does not affect the map already given to the processor.
     */
    private Memoryable rom, ram, duart, pit;
    
    /**
     * Method untuk set duart
     * @param duart
     */
    public void setDuart(Memoryable duart) {
		this.duart = duart;
	}
    
    /**
     * Method untuk duart
     */
	public Memoryable getDuart() {
		return duart;
	}
	
	public void setMC68000(MC68000 mc68000) {
		this.mc68000 = mc68000;
	}
	
	public MC68000 getMC68000() {
		return mc68000;
	}

	/**
     * Method untuk set pit
     * @param pit
     */
	public void setPit(Memoryable pit) {
		this.pit = pit;
	}

	/**
     * Method untuk get pit
     */
	public Memoryable getPit() {
		return pit;
	}
	
	/**
     * Method untuk set ram
     * @param ram
     */
	public void setRam(Memoryable ram) {
		this.ram = ram;
	}

	/**
     * Method untuk get ram
     */
	public Memoryable getRam() {
		return ram;
	}
	/**
     * Method untuk set rom
     * @param rom
     */
	public void setRom(Memoryable rom) {
		this.rom = rom;
	}

	/**
     * Method untuk get rom
     */
	public Memoryable getRom() {
		return rom;
	}
	
	// Nama mikroprosesor yang disimulasikan
    public static final String NAME_MICROPROCESSOR = "68000";
    
    /**
     * Judul program
     */
    public static final String TITLE_PROGRAM = NAME_MICROPROCESSOR + " Simulator";
    
    /**
     * Informasi copyright mikroprosesor yang disimulasikan
     */
    public static final String COPYRIGHT = "(c)2003";
    
    /**
     * Versi program
     */
    public static final String VERSION = "v3.0";
    
	/**
	 * To determine program execution
	 */
	public void go() {
        // Clears the trace bit so the run loop does not raise a trace exception after each
        // instruction, and runs until stopped.
        ProgrammingModel progModel = mc68000.getProgModel();
        // Set trace bit equal 0
        progModel.setStatusRegister(progModel.getStatusRegister() & ~BIT_15);
		
        mc68000.execute();
	}

	/**
	 * To load specified memory location
	 * @param file
	 * @throws IOException 
	 */
	public void loadMemory(File file) throws IOException {
		// A new memory map replaces the old one on every load. The order of adding matters: when
		// ranges overlap, a read returns the value from the last matching peripheral (duart, then
		// pit, then rom, then ram).
		Memory68000 memory = new Memory68000();
		memory.add(ram);
		memory.add(rom);
		memory.add(pit);
		memory.add(duart);
		
		mc68000.setMemory(memory);

		// The file goes only to peripherals whose range holds the first org address in the
		// listing.
		mc68000.getMemory().loadMemory(file);
	}
	
	/**
	 * Untuk eksekusi satu instruksi
	 */
	public void singleStep() {
		// Sets trace, supervisor and interrupt mask 7. With trace display off, the trace exception
		// after the first instruction stops the loop, so exactly one instruction runs.
		ProgrammingModel progModel = mc68000.getProgModel();
	    progModel.setStatusRegister(progModel.getStatusRegister()|BIT_15);
	    progModel.setStatusRegister(progModel.getStatusRegister()|BIT_13);
	    // Bits 10, 9 and 8 together make interrupt mask 7 (0x0700).
	    progModel.setStatusRegister(progModel.getStatusRegister()|BIT_10|BIT_9|BIT_8);
	    mc68000.setTrace(false);
		mc68000.execute();
	}

	/**
	 * Override method toString yang menyimpan keterangan nama rangkaian 
	 * yang digunakan
	 */
	public String toString() {
		return TITLE_PROGRAM;
	}
	
	/**
	 * Eksekusi program selangkah demi selangkah
	 */
	public void trace() {
		// Same bits as singleStep, but with trace display on, the loop keeps running, pausing 500
		// ms and notifying observers after every instruction.
		ProgrammingModel progModel = mc68000.getProgModel();
		progModel.setStatusRegister(progModel.getStatusRegister()|BIT_15);
	    progModel.setStatusRegister(progModel.getStatusRegister()|BIT_13);
	    progModel.setStatusRegister(progModel.getStatusRegister()|BIT_10|BIT_9|BIT_8);
	    mc68000.setTrace(true);
		mc68000.execute();
	}
	
}
