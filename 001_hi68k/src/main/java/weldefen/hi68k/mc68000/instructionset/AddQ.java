package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Set of ADDQ Instruction. The ADDQ instruction adds an immediate value of one to
 * eight to the operand at the destination location. The size of the operation may be specified to
 * be byte, word or long word; an address register destination is always handled as long word.
 */
public class AddQ extends InstructionSet
{
	// instruction description
	public static final int OPCODE = 0x5000;
	/**
	 * Quick data in bits 11-9, the size in bits 7-6 and the effective address in bits 5-0 vary.
	 */
	public static final int MASK = 0x0EFF;

	private InstructionDecorator decorator;

	/**
	 * Create AddQ object.
	 */
	public AddQ()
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
	 * <i>Adds an immediate data, Op @1 to the data Op @2 in Op @3, <br>
	 * and store the result, Op @4 in Op @5</i><br>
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
		// A three-bit field, so its raw value is 0-7.
		int quickData = field(0x0800, 0x0400, 0x0200);
		// address register destination always uses long word
		size = ((field(0x20, 0x10, 0x08) == 1) ? 4 : fieldSize());
		eaDestination = effectiveAddress(0x01FF);
		// quick data 0 encodes the value 8
		source = quickData == 0 ? 8 : quickData;
		// Read before the write, so the message shows the original destination.
		destination = eaDestination.getValue();
		eaDestination.setValue(source + destination);
		// Example: quick data 0 adds 8, so a destination of 5 becomes 13.
		result = eaDestination.getValue();

		// X follows C; an address register destination leaves the condition codes alone.
		if (field(0x20, 0x10, 0x08) != 1) computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_1, CASE_5);
	}

	/**
	 * Returns name of an instruction as a String.
	 * 
	 * @return An String contains name of an instruction
	 */
	public String toString()
	{
		return "Add Quick";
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
			.append("Adds an immediate data, ")
			.append(decorator.value(source))
			.append(" to the data ")
			.append(decorator.value(destination))
			.append(" in ")
			.append(decorator.nameOperand(eaDestination))
			.append("<br>and store the result, ")
			.append(decorator.resultValue(result))
			.append(" in ")
			.append(decorator.nameResult(eaDestination))
			.append(".")
			.toString();
	}
}
