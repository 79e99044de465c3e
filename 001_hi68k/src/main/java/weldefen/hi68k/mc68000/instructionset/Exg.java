/*
 * Simulates EXG, which swaps the full 32-bit contents of two registers. The five-bit op-mode in
 * bits 7..3 picks what kinds of register form the pair. rx from bits 11..9 and ry from bits 2..0
 * pick the registers themselves.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Exg extends InstructionSet {

	public static final int MASK = 0xeff;

	public static final int OPCODE = 0xc100;

	private InstructionDecorator decorator;

	public Exg() {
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
		int rx = field(0x0800, 0x400, 0x200);
		int ry = field(0x4, 0x2, 0x1);
		// 8 (01000) is two data registers, 9 (01001) is two address registers, and 17 (10001) is a
		// data register with an address register.
		int mode = field(new int[] { 0x80, 0x40, 0x20, 0x10, 0x8 });
		size = 4;
		switch (mode) {
		default:
			break;
		case 8:
			eaSource = effectiveAddress(0x0, rx);
			eaDestination = effectiveAddress(0x0, ry);
			break;
		case 9:
			eaSource = effectiveAddress(0x1, rx);
			eaDestination = effectiveAddress(0x1, ry);
			break;
		case 17:
			eaSource = effectiveAddress(0x0, rx);
			eaDestination = effectiveAddress(0x1, ry);
			break;
		}
		// Both values are read before either write, so the swap needs no temporary and still works
		// when rx equals ry.
		source = eaSource.getValue();
		destination = eaDestination.getValue();
		eaSource.setValue(destination);
		eaDestination.setValue(source);
	}

	public String toString() {
		return "Exchange Registers";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(decorator.nameOperand(eaSource));
		r.append(" &lt;--&gt; ");
		r.append(decorator.nameOperand(eaDestination));
		return (r.toString());
	}

	private String msgDetail() {
		return (msgBrief());
	}

}
