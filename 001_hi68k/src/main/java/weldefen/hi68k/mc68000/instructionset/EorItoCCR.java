/*
 * Simulates EORI to CCR. A byte of immediate data is exclusive-ORed into the low byte of the
 * status register, and the high byte is kept. result keeps only the five condition bits for
 * display.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class EorItoCCR extends InstructionSet {

	public static final int MASK = 0x0;

	/**
	 * A MASK of 0 means the whole operation word must equal 0x0a3c.
	 */
	public static final int OPCODE = 0xa3c;

	private InstructionDecorator decorator;

	private int ccr;

	private int sr;

	public EorItoCCR() {
		super();
	}

	public String message(int radix) {
		return (message(radix, MSG_BRIEF));
	}

	public String message(int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		StringBuffer r = new StringBuffer();
		r.append(decorator.nameInstruction(toString()));
		r.append(mode == MSG_BRIEF ? msgBrief() : msgDetail());
		r.append(decorator.statementSize(size));
		r.append(decorator.statementCCR(progModel));
		return (r.toString());
	}

	public void simulate() {
		size = 1;
		source = immediateOperand(size);
		ccr = progModel.getStatusRegister() & 0xff;
		destination = ccr;
		sr = progModel.getStatusRegister();
		// & binds tighter than ^, and ^ tighter than |, so this is (sr & 0xff00) | (source ^ ccr).
		// For example, CCR 0x04 with data 0x05 gives 0x01.
		progModel.setStatusRegister(sr & 0xff00 | source ^ ccr);
		result = progModel.getStatusRegister() & 0x1f;
	}

	public String toString() {
		return "Exclusive OR Immediate to Condition Codes";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(decorator.value(source));
		r.append(decorator.nameOperation("XOR"));
		r.append(decorator.value(destination));
		r.append(" = ");
		r.append(decorator.resultValue(result));
		return (r.toString());
	}

	private String msgDetail() {
		return (msgBrief());
	}

}
