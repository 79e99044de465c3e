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

	private InstructionDecorator mu;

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
	 * @param opcode
	 *            opcode of an instruction as a data that will be translated to brief or detail
	 *            form.
	 * @return String containing message of what has already occurred
	 */
	public String message(int opcode)
	{
		return message(opcode, 2);
	}

	/**
	 * Returns a message that represents what is has already occurred. A brief output contains an
	 * overview of what is has already occurred in a form of : <b>Op @1 + Op @2 + Op @3 = Op @3</b><br>
	 * A detail output contains the explanation of what has already occurred in a more details form
	 * <i>Adds the Op @1 in Op @2 and extend bit, Op @3 to the Op @4 in Op @5, <br>
	 * and stores the result, Op @5 in the Op @6</i><br>
	 * Op @1.. Op @n in the two last string means Operand 1 until Operand n.
	 * 
	 * @param opcode
	 *            opcode of an instruction.
	 * @param kodeOutput
	 *            output type that will be printed out
	 * @return String containing message of what has already occurred
	 */
	public String message(int opcode, int kodeOutput)
	{
		// msgBrief and msgDetail read mu, so it must be set before they run.
		mu = new InstructionDecorator(opcode);
		return new StringBuffer()
			.append(mu.nameInstruction(toString()))
			.append(kodeOutput == 2 ? msgBrief() : msgDetail())
			.append(mu.statementSize(size))
			.append(mu.statementCCR(progModel))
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
		// rx is only bit 3: 0 takes both operands from registers, 1 takes both from memory.
		int rx = field(0x08);
		// mode, bits 2-0, names the source register; ry names the destination register.
		int mode = field(0x04, 0x02, 0x01);

		// define effective address
		if ((rx == 0))
		{ // register mode
			// find effective address -- extend register source and destination
			eaSource = effectiveAddress(0, mode);
			eaDestination = effectiveAddress(0, ry);
		}
		else
		{ // memory mode
			eaSource = effectiveAddress(4, mode);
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
		computeCcr(20, 20, 2, 2, 10);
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
			.append(mu.value(source))
			.append(" + ")
			.append(mu.value(destination))
			.append(" + ")
			.append(mu.value(flagX))
			.append(" = ")
			.append(mu.resultValue(result))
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
			.append(mu.value(source))
			.append(" in ")
			.append(mu.nameOperand(eaSource))
			.append(" and extend bit, ")
			.append(mu.value(flagX))
			.append(" to the data ")
			.append(mu.value(destination))
			.append(" in ")
			.append(mu.nameOperand(eaDestination))
			.append("<br>and stores the result, ")
			.append(mu.resultValue(result))
			.append(" in the ")
			.append(mu.nameResult(eaDestination))
			.append(".")
			.toString();
	}
}
