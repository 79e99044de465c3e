package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Set of ADD Instruction. The ADD instruction adds the source operand to the
 * destination operand using binary addition and stores the result in the destination location.
 */
public class Add extends InstructionSet
{
	// instruction description
	public static final int OPCODE = 0xD000;
	/**
	 * All twelve low bits vary: register, direction, size and effective address.
	 */
	public static final int MASK = 0x0FFF;

	private InstructionDecorator decorator;

	/**
	 * Create Add object.
	 */
	public Add()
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
		// Bit 8 picks the direction: 0 adds the effective address into the data register, 1 adds
		// the data register into the effective address.
		int direction = field(0x0100);
		// The operand size is taken from the opcode and used for both operands.
		size = fieldSize();

		if (direction == 0)
		{
			eaSource = effectiveAddress();
			// Mode 0 selects the data register named by bits 11-9.
			eaDestination = effectiveAddress(0, register);
		}
		else
		{
			eaSource = effectiveAddress(0, register);
			eaDestination = effectiveAddress(0x01FC);
		}

		source = eaSource.getValue();
		// Both values are read before the write, so the message can still show the original
		// destination.
		destination = eaDestination.getValue();
		eaDestination.setValue(source + destination);
		// The result is read back from the destination, so the message reports the value that was
		// actually stored.
		result = eaDestination.getValue();

		// compute condition code register
		computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_1, CASE_5);
	}

	/**
	 * Returns name of an instruction as a String.
	 * 
	 * @return An String contains name of an instruction
	 */
	public String toString()
	{
		return "Add Binary";
	}

	/**
	 * Creates string that contains brief message of the result.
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
