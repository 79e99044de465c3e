/*
 * Simulates the 68000 memory-to-memory compare, where both operands are addressed in postincrement
 * mode through address registers. simulate subtracts the source from the destination, stores
 * nothing, and sets N, Z, V and C while keeping X. The message shows both values and the
 * difference.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class CmpM extends InstructionSet {
	
	public static final int MASK = 0xec7;
	public static final int OPCODE = 0xb108;
	
	private InstructionDecorator decorator;
	
	public String message (int radix) {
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
		// Destination address register number, from bits 11 to 9.
		int registerDestination = field(0x0800, 0x0400, 0x200);
		
		size = fieldSize();
		
		// Mode 3 is (An)+. The source register comes from bits 2 to 0 and is set up before the
		// destination.
		eaSource = effectiveAddress(3,
				field(0x4, 0x2, 0x1));
		eaDestination = effectiveAddress(3, registerDestination);
		
		source = eaSource.getValue();
		destination = eaDestination.getValue();
		// Both values are read only after both operands are set up. For example, equal bytes give
		// 0 and set Z, while a smaller destination byte leaves a borrow that sets C.
		result = destination - source;
		
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6);
	}
	
	public String toString() {
		return "Compare Memory";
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
