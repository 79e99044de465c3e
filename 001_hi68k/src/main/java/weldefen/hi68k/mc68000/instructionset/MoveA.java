/*
 * Simulates MOVEA, which copies a word or long source into an address register. Word sources are
 * sign-extended to 32 bits before the write. simulate computes no condition codes, and message
 * adds no CCR statement.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVE to/from Address Register
 */
public class MoveA extends InstructionSet
{
    public static final int MASK = 3647; // 2#111000111111
    public static final int OPCODE = 8256; // Source MOVE LONG - 0010 (E.g. Move long data from Dx to Ax)
	
    public static final int MASK2 = 3647; // 2#111000111111
    public static final int OPCODE2 = 12352; // Source MOVE WORD - 0011 (E.g. Move word data from Dx to Ax sign-extended)
    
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
        return buffer.toString();
    }
    
    public void simulate()
    {
        size = 2;
        // The size bits read as 2 mean long, matching OPCODE's 0010; the other accepted pattern,
        // 0011, stays word.
        if (field(8192, 4096) == 2)
        {
            size = 4;				
        }
        int reg = field(2048, 1024, 512); // Register (Eight destination)
        eaSource = effectiveAddress();	
        // Mode 1 with reg names the address register given by the register bits as the
        // destination.
        eaDestination = effectiveAddress(1, reg);
        source = eaSource.getValue();
        // For word moves the short cast sign-extends: 0x8000 becomes 0xFFFF8000 and 0x7FFF stays
        // 0x00007FFF.
        source = (size == 2) ? (short) source : source; // sign extended
        // destination keeps the register's old value; it is read before setValue overwrites it.
        destination = eaDestination.getValue();
        eaDestination.setValue(source);
    }
	
    public String toString()
    {
        return "Move Address";
    }
	
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.value(source));
        buffer.append(" -&gt; ");
        buffer.append(decorator.nameOperand(eaDestination));
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Moves the data ");
        buffer.append(decorator.value(source));
        buffer.append(" at the ");
        buffer.append(decorator.nameOperand(eaSource));
        buffer.append(" to the ");
        buffer.append(decorator.nameOperand(eaDestination));
        buffer.append(".");
        return buffer.toString();
    }
}
