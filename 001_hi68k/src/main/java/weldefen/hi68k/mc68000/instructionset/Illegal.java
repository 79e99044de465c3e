/*
 * Simulates entry to the illegal-instruction trap. It pushes the program counter, already past the
 * opcode, as a long, then pushes the status register as a word onto the supervisor stack.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Illegal extends InstructionSet {

	private InstructionDecorator decorator;

	public Illegal() {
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
		int pc = progModel.getProgramCounter();
		int sp = progModel.getSpSupervisor();
		// The stack grows downward, so after both pushes the supervisor stack pointer is 6 lower
		// and the status register sits at the lowest address.
		sp -= 4;
		progModel.setSpSupervisor(sp);
		memory.setData(sp, 4, pc);
		sp -= 2;
		progModel.setSpSupervisor(sp);
		memory.setData(sp, 2, progModel.getStatusRegister());
	}

	public String toString() {
		return "Illegal Instruction";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(toString());
		return (r.toString());
	}

	private String msgDetail() {
		return (msgBrief());
	}

}
