/*
 * Simulates the 68000 test-condition, decrement and branch loop instruction. When the condition
 * holds, nothing else happens. Otherwise the low word of a data register is decremented, and the
 * branch is taken unless that word reaches -1. The message re-checks the condition object that
 * simulate creates, so simulate must run first.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class DBcc extends InstructionSet {
	
	public static final int MASK = 0x0f07;
	public static final int OPCODE = 0x50c8;
	
	private int conditionCode;
	private ConditionalTest condition;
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
		conditionCode = field(new int[]{0x0800, 0x0400, 0x200, 0x100});
		
		int dataRegister = field(0x4, 0x2, 0x1);
		
		size = 2;
		// The word displacement is fetched whether or not the branch is taken.
		int displacement = immediateOperand(size);
		
		condition = new ConditionalTest(progModel, conditionCode);
		if (!condition.check()) {
			eaDestination = effectiveAddress(0, dataRegister);
			destination = (short)eaDestination.getValue();
			eaDestination.setValue(destination-1);
			// Only the low word counts down. For example, 3 becomes 2 and branches, while 0
			// becomes -1 (0xFFFF) and ends the loop by falling through.
			if (destination - 1 != -1) {
				int displacementWithoutSpan = (short)displacement - 2;			
				int pc = progModel.getProgramCounter();
				progModel.setProgramCounter(pc + displacementWithoutSpan);
			}
		}
	}
	
	public String toString() {
		return "Test Condition, Decrement, and Branch";
	}
	
	private String msgBrief() {
		return new StringBuffer()
		.append("The condition ").append(decorator.wordCondition(conditionCode))
		.append(" is ").append(decorator.wordBoolean(condition.check())).toString();
	}
	
	private String msgDetail() {
		return msgBrief();
	}
}
