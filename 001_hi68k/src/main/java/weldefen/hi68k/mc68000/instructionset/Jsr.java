/*
 * Simulates JSR: it pushes the current program counter onto the stack addressed by A7 and then
 * jumps to the operand's address. message only names the instruction and reports the long size
 * that simulate sets.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * JSR Jump to Subroutine
 */
public class Jsr extends InstructionSet
{
    private InstructionDecorator decorator;
    private int sp, pc;

    public String message(int radix)
    {
        return this.message(radix, MSG_BRIEF);
    }

    public String message(int radix, int mode)
    {
        decorator = new InstructionDecorator(radix);
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.nameInstruction(this.toString()));
        buffer.append((mode == MSG_BRIEF) ? this.msgBrief() : this.msgDetail());
        buffer.append(decorator.statementSize(size));
        buffer.append(decorator.statementCCR(progModel));
        return buffer.toString();
    }

    public void simulate()
    {
        size = 4;
        eaDestination = effectiveAddress();
        // The target is the address the operand names, as for JMP.
        destination = eaDestination.getAddress();
        sp = progModel.getAddressRegister(7, 4);
        // The counter is read before setProgramCounter, so the value pushed is the one in force
        // before the jump.
        pc = progModel.getProgramCounter();
        // The stack grows downward by one long: with A7 at 0x1000 the counter is stored at 0x0FFC
        // and A7 becomes 0x0FFC.
        sp -= 4;
        progModel.setAddressRegister(7, sp);
        memory.setData(sp, size, pc);
        progModel.setProgramCounter(destination);
    }
    
    public String toString()
    {
        return "Jump to Subroutine";
    }
	
    private String msgBrief()
    {
        return this.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
