package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction set of AND Immediate. The AndI instruction performs an AND operation of immediate operand with the
 * destination operand and stores the result in the destination.
 */
public class AndI extends InstructionSet
{
    // instruction description
    public static final int MASK = 0x00FF;
    public static final int OPCODE = 0x0200;

    private InstructionDecorator decorator;

    /**
     * Create AndI object.
     */
    public AndI()
    {}

    /**
     * Returns a message that represents what is has already occurred in a brief and detail form. Create string buffer
     * as a combination of instruction name, operation values, size, and condition code values.
     * 
     * @param radix
     *            radix used to show the values of the brief or detail form.
     * @return String containing message of what has already occurred
     */
    public String message(int radix)
    {
        return message(radix, MSG_BRIEF);
    }

    /**
     * Returns a message that represents what is has already occurred. A brief output contains an overview of what is
     * has already occurred in a form of : <b>Op @1 AND Op @2 = Op @2</b><br>
     * A detail output contains the explanation of what has already occurred in a more details form
     * <i>Performs an AND operation of the immediate data, Op @1 with the Op @2 in Op @3, <br>
     * and stores the result, Op @4 in Op @5</i><br>
     * Op @1.. Op @n in the two last string means Operand 1 until Operand n.
     * 
     * @param radix
     *            radix used to show the values.
     * @param mode
     *            output type that will be printed out
     * @return String containing message of what has already occurred
     */
    public String message(int radix, int mode)
    {
        // msgBrief and msgDetail read decorator, so it must be set before they run.
        decorator = new InstructionDecorator(radix);
        return new StringBuffer().append(decorator.nameInstruction(toString()))
                .append(mode == MSG_BRIEF ? msgBrief() : msgDetail()).append(decorator.statementSize(size))
                .append(decorator.statementCCR(progModel)).toString();
    }

    /**
     * Execute an instruction in a certain address mode. This method will change value in a program model memory. Some
     * values that changed are result, status register, program counter.
     */
    public void simulate()
    {
        // This size sets both the width of the immediate read and the destination access.
        size = fieldSize();
        // Example: with a byte size, immediate 0x0F and destination 0x3C store 0x0C.
        source = immediateOperand(size);
        eaDestination = effectiveAddress(0x01FD);
        // Read before the write, so the message shows the original destination.
        destination = eaDestination.getValue();
        eaDestination.setValue(source & destination);
        // The result is read back from the destination, so the message shows the stored value.
        result = eaDestination.getValue();
        computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
    }

    /**
     * Returns name of an instruction as a String.
     * 
     * @return An String contains name of an instruction
     */
    public String toString()
    {
        return "AND Immediate";
    }

    /**
     * Creates string that contains brief message of the result.
     * 
     * @return String containing brief message of the result
     */
    private String msgBrief()
    {
        return new StringBuffer().append(decorator.value(source)).append(decorator.nameOperation("AND")).append(
                decorator.value(destination)).append(" = ").append(decorator.resultValue(result)).toString();
    }

    /**
     * Creates string buffer that contains detail message of the what is has already occurred.
     * 
     * @return String containing detail message of the result
     */
    private String msgDetail()
    {
        return new StringBuffer().append("Performs an ").append(decorator.nameOperation("AND")).append("operation of the")
                .append(" immediate data, ").append(decorator.value(source)).append(" with the ").append(
                        decorator.value(destination)).append(" in ").append(decorator.nameOperand(eaDestination)).append(
                        "<br>and stores the result, ").append(decorator.resultValue(result)).append(" in ").append(
                        decorator.nameResult(eaDestination)).append(".").toString();
    }
}
