/*
 * Simulates the 68000 clear instruction. simulate writes zero to the destination at the size from
 * the size field and sets the flags. The message then shows the old value and the cleared operand.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Clr extends InstructionSet {
	
	public static final int MASK = 0x00ff;
	public static final int OPCODE = 0x4200;
	
	private InstructionDecorator decorator;
	
	public String message (int radix) {
		return message(radix, MSG_BRIEF);
	}
	
	public String message (int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		
		return new StringBuffer().append(decorator.nameInstruction(this.toString()))
			.append(mode == MSG_BRIEF ? msgBrief() : msgDetail())
			.append(decorator.statementSize(size))
			.append(decorator.statementCCR(progModel))
			.toString();
	}
	
	public void simulate() {
		size = fieldSize();
		
		eaDestination = effectiveAddress(509);
		destination = eaDestination.getValue();
		// The old value is kept in both destination and source before the write. That lets
		// msgDetail show what was cleared, and the flag computation sees it as its operands.
		source = destination;
		eaDestination.setValue(0);
		// Read back rather than set to 0, so the flags test what the operand now holds. For
		// example, a word 0x1234 becomes 0, which sets Z and clears N.
		result = eaDestination.getValue();
		
		// X is left as it was, N and Z come from the zero result, and V and C are cleared.
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
	}
	
	public String toString() {
		return "Clear an Operand";
	}
	
	private String msgBrief() {
		return new StringBuffer().append(" 0 -> ")
		.append(decorator.nameOperand(eaDestination))
		.toString();
	}
	
	private String msgDetail() {
		return new StringBuffer().append("Clears the ")
		.append(decorator.value(destination))
		.append(" in ").append(decorator.nameOperand(eaDestination)).append(" to ")
		.append("<b>ZERO</b>. ")
		.toString();
	}
}
