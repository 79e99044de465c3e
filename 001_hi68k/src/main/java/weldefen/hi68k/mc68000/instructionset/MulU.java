package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MULU Unsigned Multiply
 */
public class MulU extends InstructionSet
{
    /**
     * MASK covers the destination register bits 11-9 and the source effective address; bits 8-6
     * are 011 for this unsigned form, against 111 for MulS.
     */
    public final static int MASK = 3647; // 2#111000111111
    public final static int OPCODE = 49344; // 2#1100000011000000	
	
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
        size = 2;
        eaSource = effectiveAddress(4093); // Effective address source
        eaDestination = effectiveAddress(0, reg); // Effective address destination		
        source = eaSource.getValue(); // Get source in the word
        // A word 0xFFFF read back as -1 becomes 65535 here.
        source = source&65535; // Eliminate possible sign extension
        destination = eaDestination.getValue(); // Get destination in the word
        destination = destination&65535; // Eliminate possible sign extension
        size = 4; // Multiplies two word of data resulting in a long word. The size define to long.
        eaDestination = effectiveAddress(0, reg);
        // The unsigned product can exceed Integer.MAX_VALUE. Java wraps it, but the 32 bits are
        // still the unsigned result: 65535 × 65535 = 4294836225 = 0xFFFE0001, held as int -131071.
        eaDestination.setValue(source*destination);
        result = eaDestination.getValue(); // Result of operation in the {source}*{destination} in all the bit of description
        computeCcr(CASE_NA,CASE_GENERAL,CASE_GENERAL,CASE_ZERO,CASE_ZERO);
    }
    
    public String toString()
    {
        return "Unsigned Multiply";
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
        buffer.append(" (two unsigned operands) <br>yielding ");
        buffer.append(decorator.resultValue(result));
        buffer.append(" (a unsigned result)");
        buffer.append(" to ");
        buffer.append(decorator.nameResult(eaDestination));
        buffer.append(".");			
        return buffer.toString();
    }
}
