package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.Bit;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Set of ABCD Instruction. The ABCD instruction adds the source operand to the
 * destination operand along with the extend bit, and stores the result in the <br>destination
 * location. The addition is performed using binary-coded decimal (BCD) addition.
 */
public class Abcd extends InstructionSet
{
	// instruction description
	public static final int OPCODE = 0xC100;
	/**
	 * Bits 11-9 and 3-0 are the fields simulate reads; all of them are clear in OPCODE, so an
	 * opcode is OPCODE with some of these bits set.
	 */
	public static final int MASK = 0x0E0F;

	private InstructionDecorator decorator;

	private int flagX; // represent extend bit

	/**
	 * Create Abcd object
	 */
	public Abcd()
	{}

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
		// MSG_BRIEF selects the brief form; any other value gives the detail form.
		return message(radix, MSG_BRIEF);
	}

	/**
	 * Returns a message that represents what is has already occurred. A brief output contains an
	 * overview of what is has already occurred in a form of : <b>Op @1 + Op @2 = Op @2</b><br>
	 * A detail output contains the explanation of what has already occurred in a more details form
	 * <i>Adds the Op @1 in Op @2 to the Op @3 in Op @4, <br>
	 * and stores the result, Op @4 in the Op @5</i><br>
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
		// msgBrief and msgDetail read decorator, so it must be assigned here before either runs; it is
		// rebuilt on every call.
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
		// rm is only bit 3: 0 takes both operands from registers, 1 takes both from memory.
		int rm = field(0x08);
		// src, bits 2-0, names the source register; ry names the destination register.
		int src = field(0x04, 0x02, 0x01);
		// Always a byte, since the operation handles exactly two BCD digits.
		size = 1;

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
		// Both operands are read before the write below, so the message shows the inputs rather
		// than the sum.
		destination = eaDestination.getValue();

		// compute extend bit value
		flagX = Bit.value(16, progModel.getStatusRegister());

		// compute lower nibble operation
		int lowerNibble =
			(source & 0x0F) + (destination & 0x0F) + flagX; // take lower nibble value
		int cIn = 0; // represent carry in of the upper operation
		// maximum decimal value of a nibble is 9
		if (lowerNibble > 9)
		{
			cIn = 1; // set carry in
			// With valid BCD digits the sum is at most 9 + 9 + 1 = 19, so one subtraction brings
			// it back to 0-9. Example: 0x38 + 0x45 with X = 0 gives 8 + 5 = 13, so the digit is 3
			// and the carry is 1.
			lowerNibble = -10 + lowerNibble; // compute the additional value
		}

		// compute upper nibble operation
		int higherNibble =
			((source >> 4) & 0x0F) + ((destination >> 4) & 0x0F) + cIn; // take higher nibble
																		// value
		int cOut = 0; // represent carry out of the current operation
		// maximum decimal value of a nibble is 9
		if (higherNibble > 9)
		{
			cOut = 1; // set carry out
			// Continuing the example, 3 + 4 + 1 = 8, so the result is 0x83. For 0x99 + 0x01 both
			// digits wrap to 0 and cOut is 1.
			higherNibble = -10 + higherNibble; // compute the additional value
		}

		// The higher digit goes into bits 7-4 and the lower digit into bits 3-0.
		eaDestination.setValue(lowerNibble + (higherNibble << 4)); // concatenate the result
		result = eaDestination.getValue();

		// set carry flag
		int sr = progModel.getStatusRegister();
		// C must hold the decimal carry, not a binary one, so bit 0 of the status register is set
		// or cleared here from cOut.
		progModel.setStatusRegister((cOut == 1) ? sr | 0x01 : sr & ~0x01);

		// compute value of other condition codes
		computeCcr(CASE_GENERAL, CASE_UNDEFINED, CASE_1, CASE_UNDEFINED, CASE_NA);
	}

	/**
	 * Returns name of an instruction as a String.
	 * 
	 * @return An String contains name of an instruction
	 */
	public String toString()
	{
		return "Add Decimal with Extend";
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
			.append("Adds the ")
			.append(decorator.value(source))
			.append(" in ")
			.append(decorator.nameOperand(eaSource))
			.append(" to the ")
			.append(decorator.value(destination))
			.append(" in ")
			.append(decorator.nameOperand(eaDestination))
			.append(" along with the extend bit, ")
			.append(decorator.value(flagX))
			.append(" <br>and stores the result, ")
			.append(decorator.resultValue(result))
			.append(" in the ")
			.append(decorator.nameResult(eaDestination))
			.append(".")
			.toString();
	}
}
