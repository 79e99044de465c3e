/*
 * Simulates MULS: the low words of the source and of the data register are sign-extended and
 * multiplied, and the 32-bit product is written back into the whole register. The flags are then
 * computed from that product. The messages show both operands and the result; the detail form also
 * names where the result is stored and includes an HTML line break.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MULS Signed Multiply
 */
public class MulS extends InstructionSet
{
    public final static int MASK = 3647; // 2#111000111111
    public final static int OPCODE = 49600; // 2#1100000111000000	
	
    private InstructionDecorator decorator;
    private int reg; // register
    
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
        reg = field(2048, 1024, 512); // Register (Eight destination)
        // Size is word while the operands are built and read, so only the low 16 bits of each take
        // part.
        size = 2;
        eaSource = effectiveAddress(4093); // Effective address source
        eaDestination = effectiveAddress(0, reg); // Effective address destination		
        source = eaSource.getValue(); // Get source in the word
        // Sign Extension
        source = (short) source;
        destination = eaDestination.getValue(); // Get destination in the word
        // Sign Extension
        destination = (short) destination;
        size = 4; // Multiplies two word of data resulting in a long word. The size define to long.
        // The destination is rebuilt after size becomes long, so the product is written through an
        // operand made at long size and covers all 32 bits.
        eaDestination = effectiveAddress(0, reg);
        // Two signed 16-bit values always fit in 32 bits. For example, 0xFFFE (-2) times 0x0003
        // gives -6, stored as 0xFFFFFFFA, and the largest product, -32768 squared, is 2^30.
        eaDestination.setValue(source*destination);
        result = eaDestination.getValue(); // Result of operation in the {source}*{destination} in all the bit of description
        computeCcr(CASE_NA,CASE_GENERAL,CASE_GENERAL,CASE_ZERO,CASE_ZERO);
    }
    
    public String toString()
    {
        return "Signed Multiply";
    }
	
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.value(source));
        buffer.append(" X ");
        buffer.append(decorator.value(destination));
        buffer.append(" = ");
        buffer.append(decorator.resultValue(result));
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Multiplies ");
        buffer.append(decorator.value(source));
        buffer.append(" in ");
        buffer.append(decorator.nameOperand(eaSource));
        buffer.append(" to the ");
        buffer.append(decorator.value(destination));
        buffer.append(" in ");
        buffer.append(decorator.nameOperand(eaDestination));
        // The detail text embeds an HTML line break, so it is meant for a view that renders HTML.
        buffer.append(" (two signed operands) <br>yielding ");
        buffer.append(decorator.resultValue(result));
        buffer.append(" (a signed result)");
        buffer.append(" store in the ");
        buffer.append(decorator.nameResult(eaDestination));
        buffer.append(".");			
        return buffer.toString();
    }
}
