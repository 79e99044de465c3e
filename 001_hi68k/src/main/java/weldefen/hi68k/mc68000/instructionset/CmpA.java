/*
 * Simulates the 68000 compare with an address register. simulate reads the source at word or long
 * size, subtracts it from the 32-bit address register, and sets N, Z, V and C without writing
 * anything. Because size ends at 4, the message always reports a long compare.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class CmpA extends InstructionSet {
	
	public static final int MASK = 0xf3f;
	public static final int OPCODE = 0xb0c0;
	
	private InstructionDecorator decorator;
	private int register;
	private int opMode;
	
	public String message(int radix) {
		return message(radix, MSG_BRIEF);
	}
	
	public String message (int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		
		return new StringBuffer()
		.append(decorator.nameInstruction(this.toString()))
		.append(mode == MSG_BRIEF ? msgBrief() : msgDetail())
		.append(decorator.statementSize(size))
		.append(decorator.statementCCR(progModel))
		.toString();
	}
	
	public void simulate() {
		register = field(0x0800, 0x0400, 0x200);
		// Bit 8 selects the source size: 0 for a word, 1 for a long.
		opMode = field(0x100);
		size = opMode == 0 ? 2 : 4;
		
		eaSource = effectiveAddress();
		// A word source is sign-extended and compared with all 32 bits of the address register.
		source = (size == 2) ? (short) eaSource.getValue() : eaSource.getValue();
		// The source is set up and read while size is still its own size. Switching to 4
		// afterwards makes the register read and the flag tests use 32 bits. For example, source
		// word 0xFFFF with A0 holding 0 gives a result of 1, and C is set as a borrow because
		// 0xFFFFFFFF exceeds 0 unsigned.
		size = 4;
		eaDestination = effectiveAddress(1, register);
		destination = eaDestination.getValue();
		result = destination - source;
		
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6);
	}
	
	public String toString() {
		return "Compare Address";
	}
	
	private String msgBrief() {
		return new StringBuffer()
		.append(decorator.value(destination)).append(" - ")
		.append(decorator.value(source)).append(" -> Condition Codes")
		.toString();
	}
	
	private String msgDetail() {
		return new StringBuffer()
		.append("Substract the ").append(decorator.value(source)).append(" in ")
		.append(decorator.nameOperand(eaSource)).append(" from the ")
		.append(decorator.value(destination)).append(" in ").append(decorator.nameOperand(eaDestination))
		.append("<br>and sets the condition codes according to the result, ")
		.append(decorator.resultValue(result)).append(" ;the ")
		.append(decorator.nameResult(eaDestination)).append(" is not changed.")
		.toString();
	}
}
