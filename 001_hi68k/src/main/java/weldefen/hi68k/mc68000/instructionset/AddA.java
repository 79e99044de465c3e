package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Set of ADDA Instruction. The ADDA instruction adds the source operand to the
 * destination address register using binary addition and stores the result in the destination
 * location.
 * 
 * The operands for ADDA are word or long word.
 */
public class AddA extends InstructionSet
{
	// instruction description
	public static final int MASK = 0x0F3F;
	/**
	 * Register in bits 11-9, the size bit 8 and the effective address in bits 5-0 vary; bits 7-6
	 * are fixed.
	 */
	public static final int OPCODE = 0xD0C0;

	private InstructionDecorator decorator;

	/**
	 * Create AddA object.
	 */
	public AddA()
	{
		super();
	}

	/**
	 * Returns a message that represents what is has already occurred in a brief and detail form.
	 * Create string buffer as a combination of instruction name, operation values, size, and
	 * condition code values.
	 * 
	 * @param radix
	 *            radix used to show the values of the brief or detail
	 *            form.
	 * @return String containing message of what has already occurred
	 */
	public String message(int radix)
	{
		return message(radix, MSG_BRIEF);
	}

	/**
	 * Returns a message that represents what is has already occurred. A brief output contains an
	 * overview of what is has already occurred in a form of : <b>Op @1 + Op @2 = Op @2</b><br>
	 * A detail output contains the explanation of what has already occurred in a more details form
	 * <i>Adds the Op @1 in Op @2 to the Op @3 in Op @4, <br>
	 * using binary addition and stores the result, Op @4 in the Op @5</i><br>
	 * Op @1.. Op @n in the two last string means Operand 1 until Operand n.
	 * 
	 * @param radix
	 *            radix used to show the values.
	 * @param mode
	 *            output type that will be printed out
	 * @return String containing message of what has already occurred
	 */
	public String message(int radix, int mode)
	{
		// msgBrief and msgDetail read decorator, so it must be set before they run.
		decorator = new InstructionDecorator(radix);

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
		int register = field(0x0800, 0x0400, 0x0200);
		// Bit 8 gives word (0) or long word (1); there is no byte form.
		size = field(0x100) == 0 ? 2 : 4;
		eaSource = effectiveAddress(0x0FFF);
		// A word source is sign-extended and added to all 32 bits of the address register.
		source = (size == 2) ? (short) eaSource.getValue() : eaSource.getValue();
		size = 4;
		// Mode 1 selects the address register named by bits 11-9.
		eaDestination = effectiveAddress(1, register);

		// Both values are read before the write, so the message shows the original destination.
		destination = eaDestination.getValue();
		eaDestination.setValue(source + destination);
		// Unlike Add, no computeCcr follows, so the status register keeps the value it had before
		// the instruction.
		result = eaDestination.getValue();
	}

	/**
	 * Returns name of an instruction as a String.
	 * 
	 * @return An String contains name of an instruction
	 */
	public String toString()
	{
		return "Add Address";
	}

	/**
	 * Creates string buffer that contains brief message of the result
	 * 
	 * @return String containing brief message of the result
	 */
	private String msgBrief()
	{
		return new StringBuffer()
			.append(decorator.value(source))
			.append(" + ")
			.append(decorator.value(destination))
			.append(" = ")
			.append(decorator.resultValue(result))
			.toString();
	}

	/**
	 * Creates string buffer that contains detail message of the what is has already occurred.
	 * 
	 * @return String containing detail message of the result
	 */
	private String msgDetail()
	{
		return new StringBuffer()
			.append("Adds the data ")
			.append(decorator.value(source))
			.append(" in ")
			.append(decorator.nameOperand(eaSource))
			.append(" to the data ")
			.append(decorator.value(destination))
			.append(" in ")
			.append(decorator.nameOperand(eaDestination))
			.append(" using binary addition <br>and stores the result, ")
			.append(decorator.resultValue(result))
			.append(" in the ")
			.append(decorator.nameResult(eaDestination))
			.append(".")
			.toString();
	}
}
