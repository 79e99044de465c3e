/*
 * Simulates EORI, which exclusive-ORs immediate data that follows the operation word into an
 * effective-address destination. The size from bits 7..6 sets both how much immediate data is read
 * and the width of the destination. source, destination and result are kept so that message can
 * format them afterwards.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class EorI extends InstructionSet {

	/**
	 * Only the size and effective-address bits vary. For example, 0x0a40 & ~0xff = 0x0a00 matches,
	 * which is a word-sized EORI.
	 */
	public static final int MASK = 0xff;

	public static final int OPCODE = 0xa00;

	private InstructionDecorator decorator;

	public EorI() {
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
		size = fieldSize();
		// size must be set first, because immediateOperand reads the data at this width.
		source = immediateOperand(size);
		eaDestination = effectiveAddress(0x1fd);
		destination = eaDestination.getValue();
		eaDestination.setValue(source ^ destination);
		result = eaDestination.getValue();
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
	}

	public String toString() {
		return "Exclusive-OR Immediate";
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
		StringBuffer r = new StringBuffer();
		r.append("Performs an ");
		r.append(decorator.nameOperation("XOR"));
		r.append(" operation of the");
		r.append(" immediate data, ");
		r.append(decorator.value(source));
		r.append(" with the ");
		r.append(decorator.value(destination));
		r.append(" in ");
		r.append(decorator.nameOperand(eaDestination));
		r.append("<br>and stores the result, ");
		r.append(decorator.resultValue(result));
		r.append(" in ");
		r.append(decorator.nameResult(eaDestination));
		r.append(".");
		return (r.toString());
	}

}
