/*
 * Simulates MOVE for byte, word and long data and describes it in brief or detailed form. simulate
 * derives the size from the top bits of the operation word and reads the source before building
 * the destination. It then writes the value and computes the condition codes from what was stored,
 * and the messages use the source value and both operands.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVE Move
 */
public class Move extends InstructionSet
{
    /**
     * The three MASK/OPCODE pairs differ only in the top four bits, which pick the size: 0001
     * byte, 0010 long, 0011 word.
     */
    public static final int MASK = 4095; // 2#111111111111
    public static final int OPCODE = 4096; // BYTE - 0001
	
    public static final int MASK2 = 4095; // 2#111111111111
    public static final int OPCODE2 = 8192; // LONG - 0010
	
    public static final int MASK3 = 4095; // 2#111111111111
    public static final int OPCODE3 = 12288; // WORD - 0011
	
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
    
    public void simulate()
    {
        // sz holds the two size bits: 1 gives size 1, 2 gives size 4, and any other value, such as
        // 3, keeps the word size of 2.
        int sz = field(8192, 4096);
        size = 2; // transfer 16 bits of data 
        if (sz == 1)
            size = 1;
        else if (sz == 2)
            size = 4;
        eaSource = effectiveAddress();	
        source = eaSource.getValue(); // read before the destination moves An in -(An) or (An)+
        // The destination takes its mode from bits 256, 128 and 64 and its register from bits
        // 2048, 1024 and 512.
        eaDestination = effectiveAddress(field(256, 128, 64), field(2048, 1024, 512), 0x1fd);
        destination = eaDestination.getValue();
        eaDestination.setValue(source);
        // result is read back from the destination so the flags reflect the value as stored at the
        // chosen size.
        result = eaDestination.getValue();
        computeCcr(CASE_NA,CASE_GENERAL,CASE_GENERAL,CASE_ZERO,CASE_ZERO); // MOVE.S
    }
	
    public String toString()
    {
        return "Move";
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
