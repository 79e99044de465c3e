/*
 * Simulates MOVE to SR, which replaces the whole status register with a word operand when the
 * processor is in supervisor state and otherwise throws PrivilegeViolationException. message shows
 * the value written.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVE to SR Move to the status register
 */
public class MoveToSR extends InstructionSet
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
    
    public void simulate() throws PrivilegeViolationException 
    {
        size = 2;
        eaSource = effectiveAddress(4093);
        // 8192 is the supervisor bit that the comment names: an SR of 0x2700 passes this test,
        // while 0x0700 leads to the exception.
        if ((progModel.getStatusRegister()&8192) == 8192) // Supervisor state
        {
            source = eaSource.getValue();
            // The full word replaces SR, system byte included, so writing 0x0000 also clears the
            // supervisor bit.
            progModel.setStatusRegister(source);					
        }
        else
            throw new PrivilegeViolationException("Privilege Violation Exception : "+this.toString());
    }
    
    public String toString()
    {
        return "Move to the Status Register";
    }
    
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.value(source));
        buffer.append(" -&gt; SR");
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
