package pr.descent3.gametable;

/**
 * ReliantValue is a Class of an instance of a value in a Descent 3 data file
 * that may or may not be used depending on values within a related Hashtable.
 * ReliantValues have an explicit dependency on only one value; however,
 * there can be any number of ReliantValues with the same dependent value.
 *
 * ReliantValue provides conversion to a String. */


public class ReliantValue {

    private Object value;

    private Class valueClass;

    private TypeCheckedHashtable tch;

    private String key;

    private Condition condition;

    /**
     * The dependency fields are set before setValue, so an invalid value throws before the object
     * can be used.
     */
    public ReliantValue (Object value, Class valueClass, TypeCheckedHashtable tch,
        String key, Condition condition) throws InvalidValueTypeException {

        this.valueClass = valueClass;
        this.tch = tch;
        this.key = key;
        this.condition = condition;
        
        setValue(value);
    }

    /**
     * The value object is shared and not copied. Only the table that decides whether the value is
     * used changes.
     */
    public ReliantValue copy(TypeCheckedHashtable newTable) throws InvalidValueTypeException {

        ReliantValue rv = new ReliantValue (
            value, valueClass, newTable, key, condition
        );

        return rv;
    }

    public Object getValue() {
        return value;
    }

    public Class getValueClass() {
        return valueClass;
    }

    /**
     * The decision uses the table's current value for key at the time of the call, so it changes
     * whenever that entry changes.
     */
    public boolean isUsed() {

        Object val = tch.get(key);

        return condition.usesValue(val);
    }

    public void setValue(Object newValue) throws InvalidValueTypeException {

        // A null value is always rejected, because isInstance returns false for null.
        if (!valueClass.isInstance(newValue)) {
            throw new InvalidValueTypeException("new value not instance of " + valueClass.getName());
        }

        this.value = newValue;
    }

    /**
     * An unused value prints as an empty string rather than its stored content.
     */
    public String toString() {

        if (isUsed()) {
            return getValue().toString();
        }

        return "";
    }

    public static interface Condition {

        boolean usesValue(Object val);

    }

    public static class NumberValueCondition implements Condition {

        private int okValue;

        public NumberValueCondition(int okValue) {
            this.okValue = okValue;
        }

        /**
         * Throws ClassCastException if the entry is not a Number. It compares only the truncated
         * int value, so 2.7 matches 2.
         */
        public boolean usesValue(Object val) {

            Number compNum = (Number) val;

            int compVal = compNum.intValue();

            return (compVal == okValue);
        }
    }

    public static class NotCondition implements Condition {

        private Condition condition;

        public NotCondition(Condition condition) {
            this.condition = condition;
        }

        public boolean usesValue(Object val) {

            return !condition.usesValue(val);
        }
    }

    public static class FlagsBitSetCondition implements Condition {

        private int bitNum;

        public FlagsBitSetCondition(int bitNum) {
            this.bitNum = bitNum;
        }

        /**
         * Throws ClassCastException if the entry is not a Flags.
         */
        public boolean usesValue(Object val) {

            Flags flags = (Flags) val;

            if (flags.isFlagSet(bitNum)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
