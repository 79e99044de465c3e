/*
 * Simulates MOVEP, which moves a word or long between a data register and alternate memory bytes
 * starting at an operand based on an address register. simulate decodes the register numbers,
 * direction and size from the operation word. doOperation then moves one byte per pass, highest
 * byte first, stepping the memory offset by 2. During the loop size serves as a byte countdown and
 * is restored afterwards for message.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVEP Move Peripheral Data
 */
public class MoveP extends InstructionSet
{
    public static final int MASK = 4039; // 2#111111000111
    public static final int OPCODE = 8; // 0000000000001000
	
    private InstructionDecorator decorator;
    private int dataRegister;
    private int dr; // direction
    private int addressRegister;
    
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
        dataRegister = field(2048, 1024, 512); // Register (Eight destination)
        // Bit 128 clear means memory to register; set means register to memory.
        dr = field(128); // direction
        // Word transfers move 2 bytes and long transfers 4, and that count drives the loop in
        // doOperation.
        size = (field(64) == 0) ? 2 : 4;
        addressRegister = field(4, 2, 1);
        doOperation();
    }
    
    public String toString()
    {
        return "Move Peripheral Data";
    }

    private void doOperation()
    {
        if (dr == 0) // From Memory to Register
        {
            eaSource = effectiveAddress(5, addressRegister);				
            eaDestination = effectiveAddress(0, dataRegister);					
        }
        else
        {
            eaSource = effectiveAddress(0, dataRegister);					
            eaDestination = effectiveAddress(5, addressRegister);				
        }
        int offset = 0;
        int mask;
        int shifting;
        // size counts the bytes still to move, so each pass handles byte number size-1 of the
        // register, from the most significant down.
        while(size > 0)
        {
            if (dr == 0) // From Memory to Data Register
            {
                source = memory.getData(eaSource.getAddress()+offset, 1);
                destination = eaDestination.getValue();
                // mask clears the target byte and shifting moves the new byte into it. For a word
                // with 0x12 at offset 0 and 0x34 at offset 2, pass one sets bits 8 to 15 to 0x12
                // and pass two sets bits 0 to 7 to 0x34, giving a low word of 0x1234 while the
                // upper word is kept.
                switch(size)
                {
                case 1:
                {
                    mask = 0xFFFFFF00;
                    shifting = 1;
                    break;
                }
                case 2:
                {
                    mask = 0xFFFF00FF;
                    shifting = 256;
                    break;
                }
                case 3:
                {
                    mask = 0xFF00FFFF;
                    shifting = 65536;
                    break;
                }
                case 4:
                {
                    mask = 0x00FFFFFF;
                    shifting = 16777216;
                    break;
                }
                default:
                {
                    mask = 0x00000001;
                    shifting = 1;
                }
                }
                eaDestination.setValue((destination&mask)|(source*shifting));
            }
            else // From Data Register to Memory
            {
                source = eaSource.getValue();
                // The shift brings the wanted byte to the low end: for 0x11223344 the four passes
                // produce 0x11, 0x1122, 0x112233 and 0x11223344 for offsets 0, 2, 4 and 6, each
                // written with size 1.
                shifting = source >>> (8*(size-1));
                memory.setData(eaDestination.getAddress()+offset, 1, shifting);
            }
            offset+=2;
            size--;
        }
        // The loop leaves size at 0, and message would report that size without this reset.
        size = (field(64) == 0) ? 2 : 4; // switch back the size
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
        return this.msgBrief();
    }
}
