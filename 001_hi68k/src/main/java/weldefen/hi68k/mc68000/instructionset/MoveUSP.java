/*
 * Simulates MOVE USP, which copies a long between an address register and the user stack pointer
 * held by the program model. The copy is allowed only in supervisor state; otherwise simulate
 * throws PrivilegeViolationException. The messages carry only the instruction's name and size.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVE USP Move User Stack Pointer
 */
public class MoveUSP extends InstructionSet
{
    private InstructionDecorator decorator;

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
	
    public void simulate() throws Exception 
    {
        // Bit 8 chooses the direction, and bits 4, 2 and 1 give the address register number, 0 to
        // 7.
        int dr = field(8); // direction
        int reg = field(4, 2, 1); // Register (Eight destination)
        size = 4;
        // The check comes before either copy, so in user state neither the register nor the user
        // stack pointer changes.
        if ((progModel.getStatusRegister()&8192) == 8192) // Supervisor state
        {
            if (dr == 0) // From An to USP
            {
                progModel.setSpUser(progModel.getAddressRegister(reg, 4));
            }
            else // From USP to An
            {
                progModel.setAddressRegister(reg, progModel.getSpUser());
            }
        }
        else
            throw new PrivilegeViolationException("Privilege Violation Exception : "+this.toString());
    }
	
    public String toString()
    {
        return "Move User Stack Pointer";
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
