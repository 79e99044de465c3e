/*
 * Simulates MOVE from SR: it copies the whole 16-bit status register, system byte included, into
 * the destination operand as a word. The copied value stays in sr so that msgBrief can show it
 * after simulate has run.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVE from SR Move from the Status Register
 */
public class MoveFromSR extends InstructionSet
{
    public static final int MASK = 63; // 2#111111
    public static final int OPCODE = 16576; // 2#0100000011000000
    
    private InstructionDecorator decorator;
    /**
     * Set only by simulate and read by msgBrief, so message must follow simulate.
     */
    private int sr; // status register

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
        return buffer.toString();
    }
    
    public void simulate()
    {
        // Size is set to word before the operand is built, since SR is 16 bits wide and message
        // reports this size.
        size = 2;
        eaDestination = effectiveAddress(0x1fd);
        sr = progModel.getStatusRegister();
        eaDestination.setValue(sr);
    }
	
    public String toString()
    {
        return "Move from the Status Register";
    }
	
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.value(sr));
        buffer.append(" -&gt; ");
        buffer.append(decorator.nameOperand(eaDestination));
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
