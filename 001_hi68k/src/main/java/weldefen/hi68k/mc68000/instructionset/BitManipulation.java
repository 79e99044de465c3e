package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction set of Bit Manipulation. This instruction manipulate the designated bit. There are
 * four kind of manipulation : bit test, bit set, bit clear, bit change (not) <br>
 * Instruction destination <code> If (BTST (bit number OF destination)
 *  Then Z = 0 Else Z = 1
 *  If (BCHG(bit number OF destination)
 *  Then bit number OF destination = NOT bit number OF destination
 *  If (BCLR(bit number OF destination)
 *  Then bit number OF destination = 0
 *  If (BSET(bit number OF destination)
 *  Then bit number OF destination = 1
 * </code><br>
 * A data register destination is accessed as a long word, any other destination as a byte.
 */
public class BitManipulation extends InstructionSet
{
	// instruction set of bit manipulation
	public static final int OPCODE = 2048;
	public static final int MASK = 255;
	/**
	 * Decimal form of 0x0100 with mask 0x0EFF: bit 8 is set and the register is in bits 11-9,
	 * which is the form simulate handles when bit 8 is 1.
	 */
	public static final int OPCODE2 = 256;
	public static final int MASK2 = 3839;

	private InstructionDecorator decorator;

	/**
	 * Set by doOperation to the subclass for the operation performed; null until simulate has run.
	 */
	private BitManipulation bm;

	/**
	 * Kept so msgBrief can pass the same value on to bm.message.
	 */
	private int radix; // represent radix

	/**
	 * 4 when the tested bit was 0, otherwise 0; 4 is the position of Z (bit 2) in the status
	 * register.
	 */
	private int flagZ; // represent condition code register

	/**
	 * Create empty Bit Manipulation object
	 */
	public BitManipulation()
	{}

	/**
	 * Returns a message that represents what is has already occurred in a brief and detail form.
	 * Create string buffer as a combination of instruction name, operation values, size, and
	 * condition code values.
	 * 
	 * @param radix
	 *            radix used to show the values.
	 * @return String containing message of what has already occurred
	 */
	public String message(int radix)
	{
		return message(radix, MSG_BRIEF);
	}

	/**
	 * Returns a message that represents what is has already occurred. The output tells which bit
	 * of which value is tested, followed by the manipulation done to that bit.<br>
	 * Example : <i>Test bit Op @1 in Op @2 and set the specified bit</i><br>
	 * The detail output is the same as the brief output.
	 * 
	 * @param rdx
	 *            radix used to show the values.
	 * @param mode
	 *            output type that will be printed out
	 * @return String containing message of what has already occurred
	 */
	public String message(int rdx, int mode)
	{
		decorator = new InstructionDecorator(rdx);
		radix = rdx;
		return new StringBuffer()
			.append(decorator.nameInstruction(toString()))
			.append(mode == MSG_BRIEF ? msgBrief() : msgDetail())
			.append(decorator.statementSize(size))
			.append(decorator.statementCCR(progModel))
			.toString();
	}

	/**
	 * Execute an instruction in a certain address mode. This method will change value in a program
	 * model memory. Some values that changed are result, status register, program counter.
	 */
	public void simulate()
	{
		int register = field(0x0800, 0x0400, 0x0200); // get register field
		// Bit 8: 0 takes the bit number from immediate data, 1 takes it from a data register.
		int direction = field(0x0100); // represent static or dynamic
		if (direction == 0)
		{ // static -> bit number is immediate data
			size = 1;
			eaSource = effectiveAddress(7, 4);
		}
		else
		{ // dynamic
			size = 4;
			eaSource = effectiveAddress(0, register); // dynamic
		}// end if (direction = 0)

		// data register destination is long word, memory destination is byte
		size = (field(0x20, 0x10, 0x08) == 0) ? 4 : 1;

		// determine the destination address; only BTST may read a PC-relative or immediate operand
		eaDestination = effectiveAddress(field(0x80, 0x40) == 0 ? 0x0FFD : 0x01FD);

		// do operation
		doOperation();
	}

	/**
	 * Returns Bit Manipulation operation. There are four operation contained in this instruction :
	 * BTST, BCHG, BCLR, and BSET.
	 */
	public String toString()
	{
		try
		{
			// Before the first simulate bm is null, so this throws and the generic name below is
			// returned.
			return bm.toString();
		}
		catch (NullPointerException npe)
		{
			return "Bit Manipulation";
		}
	}

	/**
	 * Do the operation of specified bit.
	 */
	private void doOperation()
	{
		// The bit number is taken modulo 32 for a data register and modulo 8 for a memory byte.
		source = eaSource.getValue() & (size == 4 ? 31 : 7);
		destination = eaDestination.getValue();
		// Z is taken from the bit before it is modified.
		flagZ = (((destination >> source) & 0x01) == 0) ? 4 : 0;

		// Bits 7-6 select the operation: 0 BTST, 1 BCHG, 2 BCLR, 3 BSET.
		switch (field(0x80, 0x40))
		{
			case 0 :
				bm = new BTst();
				break;

			case 1 :
				// flagZ 4 means the bit was 0, so it is set; otherwise it is cleared, which
				// toggles the bit.
				if (flagZ == 4)
				{
					eaDestination.setValue(destination | (1 << source));
				}
				else
				{
					eaDestination.setValue(destination & ~(1 << source));
				}

				bm = new BChg();
				break;

			case 2 :
				eaDestination.setValue(destination & ~(1 << source));
				bm = new BClr();
				break;

			case 3 :
				eaDestination.setValue(destination | (1 << source));
				bm = new BSet();
				break;
		}

		// set Z condition code from the tested bit, other condition codes are kept
		int sr = progModel.getStatusRegister();
		// Example: SR 0x2719 with the tested bit clear becomes 0x271D.
		progModel.setStatusRegister((sr & 0xFFFB) | flagZ);
	}

	/**
	 * Creates string that contains brief message of the result.
	 * 
	 * @return String containing brief message of the result
	 */
	private String msgBrief()
	{
		// Requires simulate to have run, since bm is dereferenced here.
		return new StringBuffer()
			.append("Test bit ")
			.append(decorator.value(source))
			.append(" in ")
			.append(decorator.value(destination))
			.append(bm.message(radix))
			.toString();
	}

	/**
	 * Creates string buffer that contains detail message of the what is has already occurred.
	 * 
	 * @return String containing detail message of the result
	 */
	private String msgDetail()
	{
		return msgBrief();
	}

	/**
	 * BTST Instruction. The BTST instuction test a designated bit and sets the Z condition code
	 * appropriately.
	 */
	class BTst extends BitManipulation
	{
		public BTst()
		{
			super();
		}

		public String message(int radix)
		{
			// Empty, so a test-only message ends after the tested value.
			return "";
		}

		public String toString()
		{
			return "Bit Test";
		}
	} // bit test

	/**
	 * BSET Instuction. The BSET instuction test a designated bit and set it to one.
	 */
	class BSet extends BitManipulation
	{
		public BSet()
		{
			super();
		}

		public String message(int radix)
		{
			// decorator is private in BitManipulation and not inherited, so this reads the enclosing
			// object's decorator, which is set by the outer message call.
			return (new StringBuffer())
				.append(" and ")
				.append(decorator.nameOperation("SET"))
				.append(" the specified bit")
				.toString();
		}

		public String toString()
		{
			return "Bit Set";
		}
	} // bit set

	/**
	 * BCLR Instuction. The BCLR instuction test a designated bit and clear it to zero.
	 */
	class BClr extends BitManipulation
	{
		public BClr()
		{
			super();
		}

		public String message(int radix)
		{
			return (new StringBuffer())
				.append(" and ")
				.append(decorator.nameOperation("CLEAR"))
				.append(" the specified bit")
				.toString();
		}

		public String toString()
		{
			return "Bit Clear";
		}
	} // bit clear

	/**
	 * BCHG Instuction. The BCHG instuction test a designated bit and change the value of the bit.
	 */
	class BChg extends BitManipulation
	{
		public BChg()
		{
			super();
		}

		public String message(int radix)
		{
			return (new StringBuffer())
				.append(" and ")
				.append(decorator.nameOperation("CHANGE"))
				.append(" the specified bit")
				.toString();
		}

		public String toString()
		{
			return "Bit Change";
		}
	} // bit changed (not)
} // end class Bit Manipulation
