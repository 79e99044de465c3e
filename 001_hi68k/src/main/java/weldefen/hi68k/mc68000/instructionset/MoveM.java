/*
 * Simulates MOVEM, which moves a set of data and address registers to or from consecutive memory.
 * simulate reads the direction, the size and the 16-bit register mask, builds the memory operand
 * and hands over to doOperation. doOperation walks the mask bit by bit, steps the address after
 * each selected register and finally updates An in postincrement and predecrement modes. msgBrief
 * shows only the direction and the memory operand.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVEM Move Multiple 
 */
public class MoveM extends InstructionSet
{
    /**
     * The two OPCODE values differ only in the direction bit 1024: 19584 has it set (memory to
     * registers) and 18560 has it clear.
     */
    public static final int MASK = 127; // 2#1111111
    public static final int OPCODE = 19584; // 2#0100110010000000
	
    public static final int MASK2 = 127; // 2#1111111
    public static final int OPCODE2 = 18560; // 2#0100100010000000
	
    private InstructionDecorator decorator;
    private int dr; // direction
    private int listMask;
        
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
        dr = field(1024); // direction
        // Bit 64 clear means word transfers of 2 bytes; set means long transfers of 4 bytes.
        size = (field(64) == 0) ? 2 : 4;
        // Bit 0 of the mask is D0 and bit 15 is A7, except when registers are stored in
        // predecrement mode, where doOperation reverses the order.
        listMask = immediateOperand(2); // Just read 16 bit (extension word)
        if (dr == 0) // Registers to Memory
        {
            eaSource = effectiveAddress(2036);				
        }
        else
        {
            eaSource = effectiveAddress(2028);				
        }
        doOperation();
    }
	
    public String toString()
    {
        return "Move Multiple Registers";
    }

    private void doOperation()
    {
        source = eaSource.getValue();
        int addr = eaSource.getAddress();
        // distance in bytes between consecutive register slots in memory
        int step = (size == 2) ? 2 : 4; // in bytes
        // Mode bits 32, 16 and 8 reading as 4 select -(An); step turns negative so the slots run
        // downward from the operand address.
        if (field(32, 16, 8) == 4) // predecrement
        {
            step *= -1;
            progModel.setAddressRegister(field(4, 2, 1), addr - step); // An in the list is stored as it was
        }
        for(int bit=0; bit < 16; bit++)
        {
            // Only set bits move a register: a mask of 0x0003 touches bits 0 and 1 and leaves the
            // other fourteen alone.
            if ((listMask & (0x1 << bit)) == (0x1 << bit)) // check this bit number?
            {
                if (dr == 1) // From Memory to Registers
                {
                    // Word loads are sign-extended to the full register: 0xFFFE read at size 2
                    // becomes -2.
                    int data = (size == 2) ? (short) memory.getData(addr, size) : memory.getData(addr, size);
                    // Bits 0 to 7 select D0 to D7, and bits 8 to 15 select A0 to A7.
                    if (bit < 8)
                    {
                        progModel.setDataRegister(bit, data);
                    }
                    else
                    {
                        progModel.setAddressRegister(bit-8, data); 
                    }
                }
                else
                {
                    if (field(32, 16, 8) == 4) // predecrement E.g: MOVM.W D1-D4, -(A7)
                    {
                        if (bit < 8)
                        {
                            // In predecrement mode the mask is reversed: bits 0 to 7 store A7 down
                            // to A0, and bits 8 to 15 store D7 down to D0. So with mask 0x8001, A7
                            // goes to addr and D0 to the next lower slot.
                            memory.setData(addr, size, progModel.getAddressRegister(7-bit, size));
                        }
                        else
                        {
                            memory.setData(addr, size, progModel.getDataRegister(15-bit, size));
                        }						
                    }
                    else // From Registers to Memory
                    {
                        if (bit < 8)
                        {
                            memory.setData(addr, size, progModel.getDataRegister(bit, size));
                        }
                        else
                        {
                            memory.setData(addr, size, progModel.getAddressRegister(bit-8, size));
                        }					
                    }
                }
                addr += step;
            }
        }
        // (An)+ and -(An) leave An after the last slot read or at the last slot written.
        if (field(32, 16, 8) == 3) progModel.setAddressRegister(field(4, 2, 1), addr);
        // With word size, an operand address of 0x1000 and two registers, the writes land at
        // 0x1000 and 0x0FFE, addr ends at 0x0FFC and An is set to 0x0FFE.
        if (field(32, 16, 8) == 4) progModel.setAddressRegister(field(4, 2, 1), addr - step);
    }
	
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        if (dr == 0)
        {
            buffer.append("Registers -&gt; ");
            buffer.append(decorator.nameOperand(eaSource));
        }
        else
        {
            buffer.append(decorator.nameOperand(eaSource));
            buffer.append(" -&gt; Registers");
        }
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
