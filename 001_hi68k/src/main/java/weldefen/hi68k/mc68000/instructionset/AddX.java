package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Set of ADDX Instruction. The ADDX instruction adds the source operand to the
 * destination operand along with the extend bit and stores the result in the destination location.
 */
public class AddX extends InstructionSet
{
	// instruction description
	public static final int OPCODE = 0xD100;
	/**
	 * Bits 11-9, 7-6 and 3-0 vary: destination register, size, register/memory bit and source
	 * register.
	 */
	public static final int MASK = 0x0ECF;

	private InstructionDecorator decorator;

	private int flagX; // represent extend bit

	/**
	 * Create AddX object.
	 */
	public AddX()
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
	 * overview of what is has already occurred in a form of : <b>Op @1 + Op @2 + Op @3 = Op @3</b><br>
	 * A detail output contains the explanation of what has already occurred in a more details form
	 * <i>Adds the Op @1 in Op @2 and extend bit, Op @3 to the Op @4 in Op @5, <br>
	 * and stores the result, Op @5 in the Op @6</i><br>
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
		int ry = field(0x0800, 0x0400, 0x0200);
		// Unlike Abcd, the size is taken from bits 7-6.
		size = fieldSize();
		// rm is only bit 3: 0 takes both operands from registers, 1 takes both from memory.
		int rm = field(0x08);
		// src, bits 2-0, names the source register; ry names the destination register.
		int src = field(0x04, 0x02, 0x01);

		// define effective address
		if ((rm == 0))
		{ // register mode
			// find effective address -- extend register source and destination
			eaSource = effectiveAddress(0, src);
			eaDestination = effectiveAddress(0, ry);
		}
		else
		{ // memory mode
			eaSource = effectiveAddress(4, src);
			eaDestination = effectiveAddress(4, ry);
		}

		// set source and destination
		source = eaSource.getValue();
		// Both values are read before the write, so the message shows the inputs.
		destination = eaDestination.getValue();

		// compute extend register
		flagX = ((progModel.getStatusRegister() & 0x10) == 0) ? 0 : 1;
		// X is bit 4 of the status register, reduced above to 0 or 1. Example: 5 + 7 with X set
		// stores 13.
		eaDestination.setValue(source + destination + flagX);
		// The result is read back from the destination, so the message shows the stored value.
		result = eaDestination.getValue();

		// compute condition code register
		computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_1, CASE_1, CASE_5);
	}

	/**
	 * Returns name of an instruction as a String.
	 * 
	 * @return An String contains name of an instruction
	 */
	public String toString()
	{
		return "Add Extended";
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
			.append(" + ")
			.append(decorator.value(flagX))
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
			.append(" and extend bit, ")
			.append(decorator.value(flagX))
			.append(" to the data ")
			.append(decorator.value(destination))
			.append(" in ")
			.append(decorator.nameOperand(eaDestination))
			.append("<br>and stores the result, ")
			.append(decorator.resultValue(result))
			.append(" in the ")
			.append(decorator.nameResult(eaDestination))
			.append(".")
			.toString();
	}
}
