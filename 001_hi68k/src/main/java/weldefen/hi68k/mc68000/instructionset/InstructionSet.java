package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.mc68000.AddressErrorException;
import weldefen.hi68k.mc68000.Exception68000;
import weldefen.hi68k.mc68000.IllegalInstructionException;
import weldefen.hi68k.mc68000.Line1010EmulatorException;
import weldefen.hi68k.mc68000.Line1111EmulatorException;
import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;
import weldefen.hi68k.mc68000.addressingmode.AddressingMode;
import weldefen.hi68k.util.Bit;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the abstract base class for all instructions to be simulated. The
 * class provides basic fields and services needed for simulating the various
 * instructions. All the instructions defined in this package should have
 * inherited attributes and methods from this base class.
 * 
 */
public abstract class InstructionSet implements DefinitionSimulator {

	/**
	 * Value of the mode argument of message that selects the brief text.
	 */
	public static final int MSG_BRIEF = 2;
	public static final int MSG_DETAIL = 4;

	protected static Memory68000 memory;
	protected static int operationWord;
	/**
	 * Each row is {mask, code, class name}. A word matches when clearing its mask bits leaves
	 * code. Rows are tried in order and the first match wins, so narrower rows must stay before
	 * broader ones sharing a code, such as Swap before Pea at 4840 and Ext before MoveM at 4880.
	 */
	final static String OPCODE_0000[][] = {
		{ "000", "003c", "OrItoCCR\t\t" },
		{ "000", "007c", "OrItoSR\t\t" },
		{ "000", "023c", "AndItoCCR\t\t" },
		{ "000", "027c", "AndItoSR\t\t" },
		{ "000", "0a3c", "EorItoCCR\t\t" },
		{ "000", "0a7c", "EorItoSR\t\t" },
		{ "0ff", "0000", "OrI \t\t\t" },
		{ "0ff", "0200", "AndI\t\t\t" },
		{ "0ff", "0400", "SubI\t\t\t" },
		{ "0ff", "0600", "AddI\t\t\t" },
		{ "0ff", "0800", "BitManipulation " },
		{ "0ff", "0a00", "EorI\t\t\t" },
		{ "0ff", "0c00", "CmpI\t\t\t" },
		{ "fc7", "0008", "MoveP\t\t\t" },
		{ "eff", "0100", "BitManipulation " } };
	/**
	 * The third column is trimmed and used as a class name in this package, so it must match a
	 * class exactly.
	 */
	final static String OPCODE_0001[][] = { { "fff", "1000", "Move\t\t\t" } };
	final static String OPCODE_0010[][] = { { "e3f", "2040", "MoveA\t\t\t" },
		{ "fff", "2000", "Move\t\t\t" } };
	final static String OPCODE_0011[][] = { { "e3f", "3040", "MoveA\t\t\t" },
		{ "fff", "3000", "Move\t\t\t" } };
	final static String OPCODE_0100[][] = { { "000", "4afc", "Illegal\t\t" },
		{ "000", "4e70", "Reset\t\t\t" }, { "000", "4e71", "Nop\t\t\t" },
		{ "000", "4e72", "Stop\t\t\t" }, { "000", "4e73", "Rte\t\t\t" },
		{ "000", "4e75", "Rts\t\t\t" }, { "000", "4e76", "TrapV\t\t\t" },
		{ "000", "4e77", "Rtr\t\t\t" }, { "007", "4e60", "MoveUSP       " },
		{ "007", "4e68", "MoveUSP       " }, { "007", "4e50", "Link\t\t\t" },
		{ "007", "4e58", "Unlk\t\t\t" }, { "007", "4840", "Swap\t\t\t" },
		{ "007", "4880", "Ext           " },
		{ "007", "48c0", "Ext\t\t\t" }, { "00f", "4e40", "Trap\t\t\t" },
		{ "03f", "40c0", "MoveFromSR\t" }, { "03f", "44c0", "MoveToCCR\t\t" },
		{ "03f", "46c0", "MoveToSR\t\t" }, { "03f", "4800", "Nbcd\t\t\t" },
		{ "03f", "4840", "Pea\t\t\t" }, { "03f", "4ac0", "Tas\t\t\t" },
		{ "03f", "4e80", "Jsr\t\t\t" }, { "03f", "4ec0", "Jmp\t\t\t" },
		{ "07f", "4c80", "MoveM\t\t\t" }, { "07f", "4880", "MoveM\t\t\t" },
		{ "0ff", "4000", "NegX\t\t\t" }, { "0ff", "4200", "Clr\t\t\t" },
		{ "0ff", "4400", "Neg\t\t\t" }, { "0ff", "4600", "Not\t\t\t" },
		{ "0ff", "4a00", "Tst\t\t\t" }, { "e3f", "4180", "Chk\t\t\t" },
		{ "e3f", "41c0", "Lea\t\t\t" } };
	final static String OPCODE_0101[][] = { { "f07", "50c8", "DBcc\t\t\t" },
			{ "f3f", "50c0", "Scc\t\t\t" },
			{ "eff", "5000", "AddQ\t\t\t" },
			{ "eff", "5100", "SubQ\t\t\t" } };
	/**
	 * Bra and Bsr must stay ahead of Bcc, whose mask matches every 6xxx word.
	 */
	final static String OPCODE_0110[][] = { { "0ff", "6000", "Bra\t\t\t" },
			{ "0ff", "6100", "Bsr\t\t\t" }, { "fff", "6000", "Bcc\t\t\t" } };
	final static String OPCODE_0111[][] = { { "eff", "7000", "MoveQ\t\t\t" } };
	final static String OPCODE_1000[][] = { { "e0f", "8100", "Sbcd\t\t\t" },
			{ "e3f", "80c0", "DivU\t\t\t" },
			{ "e3f", "81c0", "DivS\t\t\t" }, { "fff", "8000", "Or\t\t\t" } };
	final static String OPCODE_1001[][] = { { "f3f", "90c0", "SubA\t\t\t" },
			{ "ecf", "9100", "SubX\t\t\t" }, { "fff", "9000", "Sub\t\t\t" } };
	final static String OPCODE_1011[][] = { { "f3f", "b0c0", "CmpA\t\t\t" },
			{ "ec7", "b108", "CmpM\t\t\t" },
			{ "eff", "b000", "Cmp\t\t\t" }, { "eff", "b100", "Eor\t\t\t" } };
	/**
	 * Example: 0xc340 with the e07 bits cleared is 0xc140, so it decodes as Exg.
	 */
	final static String OPCODE_1100[][] = {
		{ "e07", "c140", "Exg           " },
		{ "e07", "c148", "Exg    \t    " },
		{ "e07", "c188", "Exg\t\t\t" },
		{ "e0f", "c100", "Abcd\t\t\t" },
		{ "e3f", "c1c0", "MulS\t\t\t" },
		{ "e3f", "c0c0", "MulU\t\t\t" },
		{ "fff", "c000", "And\t\t\t" } };
	final static String OPCODE_1101[][] = { { "f3f", "d0c0", "AddA\t\t\t" },
			{ "ecf", "d100", "AddX\t\t\t" },
			{ "fff", "d000", "Add\t\t\t" } };
	final static String OPCODE_1110[][] = { { "fff", "e000",
		"ShiftAndRotate" } };

	/**
	 * Factory method for creating the right instance of instruction.
	 * 
	 * @param pm
	 *            The processor's programming model to be set as new current
	 *            programming model.
	 * @param m
	 *            The new memory to be used by the created instruction.
	 * @return The newly created instruction created based on the op-code found
	 *         at this instant in the program counter the supplied current
	 *         programming model.
	 */
	public static final InstructionSet factory(ProgrammingModel pm,
			Memory68000 m) throws Exception68000 {
		// Memory and the programming model are static, so every instruction instance uses whatever
		// factory was given last.
		InstructionSet.progModel = pm;
		InstructionSet.memory = m;
		int programCounter = pm.getProgramCounter();
		// An opcode is fetched as a word, so an odd program counter is an address error.
		if ((programCounter & 1) != 0)
			throw new AddressErrorException("Address Error : op code at an odd address");

		operationWord = m.getData(programCounter, 2);
		// The PC moves past the opcode word before the instruction is built, so extension words
		// are read from after it.
		pm.setProgramCounter(programCounter + 2);
		// Indexed by the top four bits of the operation word. Entries 10 (Axxx) and 15 (Fxxx) hold
		// exceptions instead of tables, and are thrown as they are.
		List opCodeOrMap = new ArrayList();
		opCodeOrMap.add(OPCODE_0000);
		opCodeOrMap.add(OPCODE_0001);
		opCodeOrMap.add(OPCODE_0010);
		opCodeOrMap.add(OPCODE_0011);
		opCodeOrMap.add(OPCODE_0100);
		opCodeOrMap.add(OPCODE_0101);
		opCodeOrMap.add(OPCODE_0110);
		opCodeOrMap.add(OPCODE_0111);
		opCodeOrMap.add(OPCODE_1000);
		opCodeOrMap.add(OPCODE_1001);
		opCodeOrMap.add(new Line1010EmulatorException(
				"Unimplemented Instruction : op code = Axxx"));
		opCodeOrMap.add(OPCODE_1011);
		opCodeOrMap.add(OPCODE_1100);
		opCodeOrMap.add(OPCODE_1101);
		opCodeOrMap.add(OPCODE_1110);
		opCodeOrMap.add(new Line1111EmulatorException(
				"Unimplemented Instruction : op code = Fxxx"));

		// For example, 0xc340 gives 12, which selects OPCODE_1100.
		int opCodeType = Bit.value(new int[] { 0x8000, 0x4000, 0x2000, 0x1000 },
				operationWord);
	
		String opCodeMap[][] = null;
		String instruction = null;

		if (opCodeType == 10 || opCodeType == 15) {
			throw (Exception68000) opCodeOrMap.get(opCodeType);
		}
		opCodeMap = (String[][]) opCodeOrMap.get(opCodeType);
		for (int i = 0; i < opCodeMap.length; i++) {
	
			int pattern = Integer.parseInt(opCodeMap[i][0], 16);
			int code = Integer.parseInt(opCodeMap[i][1], 16);
			// A word that no row matches leaves instruction null, so the class lookup fails and
			// IllegalInstructionException is thrown.
			if ((operationWord & ~pattern) == code) {
				instruction = opCodeMap[i][2].trim();
				break;
			}
		}
		try {
			System.out.println("Instruction = " + instruction);
			// Each named class needs a public no-argument constructor.
			return (InstructionSet) Class.forName(
					new StringBuffer().append(
							"weldefen.hi68k.mc68000.instructionset.").append(
							instruction).toString()).newInstance();

		} catch (ClassNotFoundException e) {
			throw new IllegalInstructionException(new StringBuffer().append(
					"Illegal instruction for ").append(instruction).toString());
		} catch (InstantiationException e) {
			throw new IllegalInstructionException(new StringBuffer().append(
					"Illegal instruction for ").append(instruction).toString());
		} catch (IllegalAccessException e) {
			throw new IllegalInstructionException(new StringBuffer().append(
					"Illegal instruction for ").append(instruction).toString());
		}
	}

	protected static ProgrammingModel progModel;

	protected int destination;

	protected int source;

	protected int result;

	protected int size;

	protected AddressingMode eaDestination;

	protected AddressingMode eaSource;

	/**
	 * Constructor.
	 */
	public InstructionSet() {
	}

	public abstract String message(int radix);

	public abstract String message(int radix, int mode);

	/**
	 * Runs on an instance made by factory, so the static memory and programming model are already
	 * set.
	 */
	public abstract void simulate() throws Exception;

        @Override
	public String toString() {
		return "Instruction Set";
	}

	/**
	 * This method is used by concrete subclasses of this Instruction class to
	 * compute the condition code (CCR) based on the result and the arguments
	 * supplied for operation, i.e., <code>destination</code> and
	 * <code>source</code>.
	 * 
	 * @param x -
	 *            the method of x bit definition.
	 * @param n -
	 *            the method of n bit definition.
	 * @param z -
	 *            the method of z bit definition.
	 * @param v -
	 *            the method of v bit definition.
	 * @param c -
	 *            the method of c bit definition.
	 */
	protected void computeCcr(int x, int n, int z, int v, int c) {
		// Uses operation 0 for callers that pass none.
		computeCcr(x, n, z, v, c, 0);
	}

	/**
	 * This method is used by concrete subclasses of this Instruction class to
	 * compute the condition code (CCR) based on the result and the arguments
	 * supplied for operation, i.e., <code>destination</code> and
	 * <code>source</code>.
	 * 
	 * @param x -
	 *            the method of x bit definition.
	 * @param n -
	 *            the method of n bit definition.
	 * @param z -
	 *            the method of z bit definition.
	 * @param v -
	 *            the method of v bit definition.
	 * @param c -
	 *            the method of c bit definition.
	 * @param operation -
	 *            specifies the operation executed.
	 */
	protected void computeCcr(int x, int n, int z, int v, int c, int operation) {
		// The computation reads source, destination and result from this instruction, so those
		// must be set before the call.
		ConditionCodeComputation ccc = new ConditionCodeComputation(x, n, z, v,
				c);

		ccc.compute(this, operation);
	}

	/**
	 * Returns the right instance of addressing mode corresponding to the new
	 * set of definition.
	 */
	protected AddressingMode effectiveAddress() {
		return (effectiveAddress(0xfff));

	}

	/**
	 * Returns the right instance of addressing mode corresponding to the new
	 * set of definition.
	 */
	protected AddressingMode effectiveAddress(int c) {
		// Standard effective-address fields: mode in bits 5-3, register in bits 2-0.
		int mode = field(0x20, 0x10, 0x8);
		int regNum = field(0x4, 0x2, 0x1);

		return (effectiveAddress(mode, regNum, c));
	}

	/**
	 * Returns the right instance of addressing mode corresponding to the new
	 * set of definition.
	 */
	protected AddressingMode effectiveAddress(int mode, int regNum) {
		return (effectiveAddress(mode, regNum, 0xfff));

	}

	/**
	 * Returns the right instance of addressing mode corresponding to the new
	 * set of definition.
	 */
	protected AddressingMode effectiveAddress(int mode, int regNum, int c) {
		// The category is a static setting on AddressingMode and stays in place for later calls.
		AddressingMode.setCategory(c);
		// The operand is built at the current size, so size must be set first.
		return (AddressingMode.factory(progModel, memory, mode, regNum, size));
	}

	/**
	 * Extract bits from the 16 bit operation word.
	 */
	protected int field(int div) {
		return (field(0, 0, div));
	}

	/**
	 * Extract bits from the 16 bit operation word.
	 */
	protected int field(int f1, int f2) {
		return (field(0, f1, f2));
	}

	/**
	 * Extract bits from the 16 bit operation word.
	 */
	protected int field(int f1, int f2, int f3) {
		// The bits are packed with the first mask most significant, e.g. field(0x800, 0x400,
		// 0x200) reads bits 11-9 as a number 0-7.
		return (field(new int[] { f1, f2, f3 }));
	}

	/**
	 * Extract bits from the 16 bit operation word.
	 */
	protected int field(int f[]) {
		return (Bit.value(f, operationWord));
	}

	/**
	 * Get the data size field from single instruction help method.
	 */
	protected int fieldSize() {
		// Size bits 7-6: 00 is byte, 10 is long, and 01 and 11 are word.
		int siz = field(0x80, 0x40);
		if (siz == 0) {
			return (1);
		} else if (siz == 2) {
			return (4);
		} else {
			return (2);
		}
	}

	/**
	 * Get the immediate value stored in the program counter area.
	 * 
	 * @param siz
	 *            The size of the immediate data.
	 */
	protected int immediateOperand(int siz) {
		// Mode 7 with register 4 is the 68000 immediate-data encoding.
		int mode = 0x7;
		int reg = 0x4;
		AddressingMode am;

		// All categories are allowed, which replaces any category set earlier.
		AddressingMode.setCategory(0xfff);
		am = AddressingMode.factory(progModel, memory, mode, reg, siz);
		return (am.getValue());
	}
}
