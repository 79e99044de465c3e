/*
 * Simulates the 68000 unconditional branch by adding a sign-extended displacement to the program
 * counter, then describes the jump. The message methods read the displacement and starting counter
 * that simulate stores in fields, so they are meaningful only after simulate has run.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Bra extends InstructionSet {
	
	/**
	 * Covers the displacement byte that simulate takes from the operation word.
	 */
	public static final int MASK = 0x00ff;
	public static final int OPCODE = 0x6000;
	
	private int displacement;
	private int pc;
	private InstructionDecorator decorator;
	
	public String message(int radix) {
		return message(radix, MSG_BRIEF);
	}
	
	public String message (int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		return new StringBuffer()
		.append(decorator.nameInstruction(this.toString()))
		.append(mode == MSG_BRIEF ? msgBrief() : msgDetail())
		.append(decorator.statementSize(size))
		.toString();
	}
	
	public void simulate() {
		displacement = operationWord & 0x00ff;
		// A zero byte means a word displacement follows. Otherwise the byte is sign-extended, e.g.
		// 0xFE becomes -2 and moves the counter back two bytes.
		if (displacement == 0) {
			size = 2;
			displacement = (short)(immediateOperand(size)-2);
		} else {
			size = 1;
			displacement = (byte)displacement;
		}
		pc = progModel.getProgramCounter();
		progModel.setProgramCounter(pc+displacement);
	}
	
	public String toString() {
		return "Branch Always";
	}
	
	private String msgBrief() {
		return new StringBuffer().append("Branch to ")
		.append(decorator.resultValue(progModel.getProgramCounter()))
		.toString();
	}
	
	private String msgDetail() {
		return new StringBuffer().append("Program execution continues at location ")
		.append(decorator.value(pc)).append(" ")
		.append(decorator.wordDisplacement(displacement)).append(" = ")
		.append(decorator.resultValue(progModel.getProgramCounter()))
		.toString();
	}
}
