/*
 * Simulates the unsigned division of a 32-bit data register by a 16-bit operand. The 16-bit
 * quotient goes into the low word of that register and the remainder into the high word. simulate
 * must run before message, because message formats the source, destination and result that
 * simulate records. A zero divisor throws before any register or flag changes.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.ZeroDivideException;
import weldefen.hi68k.util.InstructionDecorator;

public class DivU extends InstructionSet {

	/**
	 * Bits set in MASK are operand fields. A word matches when word & ~MASK equals OPCODE, as in
	 * the factory's table entry e3f/80c0.
	 */
	public static final int MASK = 0x0e3f;

	public static final int OPCODE = 0x80c0;

	private InstructionDecorator decorator;

	public DivU() {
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

	public void simulate() throws ZeroDivideException {
		int register = field(0x0800, 0x400, 0x200);
		// Each addressing mode reads size when it is built, so the 16-bit divisor is fetched
		// before size becomes 4 for the 32-bit register.
		size = 2;
		eaSource = effectiveAddress(0xffd);
		size = 4;
		eaDestination = effectiveAddress(0x0, register);
		source = eaSource.getValue() & 0xffff;
		destination = eaDestination.getValue();
		if (source == 0) {
			throw new ZeroDivideException("Divide by Zero Exception");
		}
		int sr = progModel.getStatusRegister();
		// the dividend is unsigned
		long dividend = destination & 0xffffffffL;
		// a quotient that does not fit in 16 bits sets the overflow flag
		if ((dividend / source) > 65535) {
			progModel.setStatusRegister(sr | 2);
		} else {
			progModel.setStatusRegister(sr & (~ 2));
			result = (int) (dividend / source) & 0xffff;
			// Example: 100000 / 3 gives quotient 33333 (0x8235) and remainder 1, which is stored
			// as 0x00018235.
			int remainder = ((int) (dividend % source) * 0x10000)
					& (~0 << 16);
			eaDestination.setValue(result | remainder);
			result = eaDestination.getValue();
			// The flags are judged on the 16-bit quotient, not on the whole register.
			size = 2;
			computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
		}
	}

	public String toString() {
		return "Unsigned Divide";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(decorator.value(destination));
		r.append(" / ");
		r.append(decorator.value(source));
		r.append(" = ");
		// Casting to short keeps the low 16 bits, the quotient, and result >> 16 gives the
		// remainder from the high word.
		r.append(decorator.resultValue((short) result));
		r.append(", and remainder = ");
		r.append(decorator.value(result >> 16));
		return (r.toString());
	}

	private String msgDetail() {
		return (msgBrief());
	}

}
