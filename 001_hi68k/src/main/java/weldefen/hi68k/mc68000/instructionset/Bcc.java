package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction set of Bcc Conditional Branch. The Bcc instruction tests the condition code and, if the condition is
 * true, causes execution to continue at the location specified by the instruction. If the condition is not true,
 * execution continues with the following instruction.
 * 
 * This instruction does not need the effective address.
 */
public class Bcc extends InstructionSet
{
	// instruction description
	public static final int MASK = 0x0FFF;
	/**
	 * The condition in bits 11-8 and the displacement in bits 7-0 vary.
	 */
	public static final int OPCODE = 0x6000;

	private InstructionDecorator decorator;

	private ConditionalTest condition; // condition control
	/**
	 * Bits 11-8 of the opcode, so 0-15.
	 */
	private int conditionCode; // condition code branch instruction
	private int displacement; // offset to a new location

	/**
	 * Set only when the branch is taken; the detail message uses it only in that case.
	 */
	private int pc; // represent program counter
	private String resultS; // represent message result

	/**
	 * Create Bcc object.
	 */
	public Bcc()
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
		// Needs simulate to have run first, because message(radix, mode) calls condition.check()
		// and condition is created only there.
		return message(radix, MSG_BRIEF);
	}

	/**
	 * Returns a message that represents what is has already occurred. A brief output states
	 * whether the branch condition is true or false.<br>
	 * A detail output also tells where program execution continues: at the branch target or at
	 * the next instruction.
	 * 
	 * @param radix
	 *            radix used to show the values.
	 * @param mode
	 *            output type that will be printed out
	 * @return String containing message of what has already occurred
	 */
	public String message(int radix, int mode)
	{
		// initialize message decorator
		decorator = new InstructionDecorator(radix);

		// result message, depend on the condition
		if (condition.check())
			resultS =
				(new StringBuffer())
					.append(" at location ")
					.append(decorator.value(pc))
					.append(decorator.wordDisplacement(displacement))
					.append(" = ")
					.append(decorator.resultValue(progModel.getProgramCounter()))
					.toString();
		else
			resultS = " to next instruction";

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
		// define condition code. bit[11 : 8] is used to create a condition code
		conditionCode = field(new int[] { 0x0800, 0x0400, 0x0200, 0x0100 });
		// The low byte is an 8-bit displacement; 0 means a 16-bit displacement follows.
		displacement = (operationWord & 0xFF); // define the displacement

		// determine the size and the displacement
		if (displacement == 0)
		{
			size = 2;
			// The cast sign-extends the word, then 2 is subtracted. Example: extension 0x0010
			// gives 14 and extension 0xFFFE gives -4.
			displacement = (short) immediateOperand(size) - 2;
		}
		else
		{
			size = 1;
			// The cast sign-extends the byte. Example: 0xFE gives -2 and 0x80 gives -128.
			displacement = (byte) displacement;
		}

		// simulate condition
		condition = new ConditionalTest(progModel, conditionCode);
		// When the condition is false the program counter is not touched here.
		if (condition.check())
		{
			// The target is the program counter read at this point plus the displacement.
			pc = progModel.getProgramCounter();
			progModel.setProgramCounter(pc + displacement);
		}
	}

	/**
	 * Returns name of an instruction as a String.
	 * 
	 * @return An String contains name of an instruction
	 */
	public String toString()
	{
		return "Branch Conditionally";
	}

	/**
	 * Creates string that contains brief message of the result.
	 * 
	 * @return String containing brief message of the result
	 */
	private String msgBrief()
	{
		return new StringBuffer()
			.append("The condition ")
			.append(decorator.wordCondition(conditionCode))
			.append(" is ")
			.append(decorator.wordBoolean(condition.check()))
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
			.append("The condition ")
			.append(decorator.wordCondition(conditionCode))
			.append(" is ")
			.append(decorator.wordBoolean(condition.check()))
			.append("<br>then program execution continues")
			.append(resultS)
			.toString();
	}
}
