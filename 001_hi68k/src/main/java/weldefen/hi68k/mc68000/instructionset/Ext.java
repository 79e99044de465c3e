/*
 * Simulates EXT, which sign-extends a data register in place, either a byte to a word or a word to
 * a long. The op-mode field picks the width. Source and destination are the same addressing-mode
 * object, so source holds the value before extension and result the value after.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Ext extends InstructionSet {

	public static final int MASK = 0x7;

	public static final int OPCODE = 0x4880;

	/**
	 * There are two opcode/mask pairs because the byte-to-word form (0x4880) and the word-to-long
	 * form (0x48c0) differ in bit 6. Each pair leaves only the register number free.
	 */
	public static final int MASK2 = 0x7;

	public static final int OPCODE2 = 0x48c0;

	private InstructionDecorator decorator;

	private int extend;

	private int opMode;

	public Ext() {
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
		opMode = field(0x100, 0x80, 0x40);
		// Op-mode 2 (010) is byte to word, and any other value, such as 3 (011), is taken as word
		// to long.
		size = opMode == 2 ? 2 : 4;
		// extend is the width being extended from, in bytes: 1 when size is 2, and 2 when size is
		// 4.
		extend = size / 2;
		eaDestination = eaSource = effectiveAddress();
		source = eaSource.getValue();
		destination = eaDestination.getValue();
		if (size == 2) {
			// Example: the low byte 0x80 has bit 7 set, so 0xff00 | 0x80 gives 0xff80, while 0x7f
			// becomes 0x007f.
			result = (source & 0x80) == 0 ? source & 0xff : 0xff00 | source;
		} else {
			// Example: the word 0x8000 has bit 15 set, so it becomes 0xffff8000.
			result = (source & 0x8000) == 0 ? source & 0xffff : 0xffff0000 | source;
		}
		eaDestination.setValue(result);
		result = eaDestination.getValue();
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
	}

	public String toString() {
		return "Sign Extend";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(decorator.resultValue(result));
		r.append(" -> ");
		r.append(decorator.nameResult(eaDestination));
		return (r.toString());
	}

	private String msgDetail() {
		StringBuffer r = new StringBuffer();
		r.append("Extends a ");
		r.append(decorator.wordSize(extend));
		r.append(" of ");
		r.append(decorator.value(source));
		r.append(" in ");
		r.append(decorator.nameOperand(eaSource));
		r.append(" to a ");
		r.append(decorator.wordSize(size));
		r.append(", ");
		r.append(decorator.resultValue(result));
		r.append("<br> by replicating the sign bit to the left.");
		return (r.toString());
	}

}
