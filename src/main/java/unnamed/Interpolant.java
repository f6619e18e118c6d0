package unnamed;

/**
 * Evaluates one or more values at position t. The constants pick the variant that create builds.
 */
public abstract class Interpolant {



    public static final int TYPE_STEP = 0;

    public static final int TYPE_POLYNOMIAL = 1;


    public static final int TYPE_CONSTANT = 2;


    /**
     * Writes into the caller's array, which must be long enough for every value.
     */
    public abstract void evaluateInto(double t, double values[]);

    public abstract void evaluateIntoFloat(double t, float values[]);


    public abstract double evaluate(double t, int off);


    public abstract double[] getValues();


    public abstract double evaluateDerivative(double t, int off);


    public abstract void derivativeInto(double t, double values[]);


    public static class ConstantInterpolant extends Interpolant {


        public double constantValue;


        public double[] values;


        public ConstantInterpolant(double constantValue, double[] values) {
            this.constantValue = constantValue;
            this.values = values;
        }


        /**
         * Ignores t and copies every stored value. A target shorter than the stored array throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        public void evaluateInto(double t, double[] values) {
            double[] result = this.values;
            System.arraycopy(result, 0, values, 0, result.length);
        }

        @Override
        public void derivativeInto(double t, double[] values) {
            for (int i = 0; i < this.values.length; i++) {
                values[i] = 0.0;
            }
        }

        @Override
        public void evaluateIntoFloat(double t, float[] values) {
            for (int i = 0; i < this.values.length; i++) {
                values[i] = (float) this.values[i];
            }
        }


        @Override
        public double evaluate(double t, int off) {
            return values[off];
        }

        /**
         * Returns constantValue, which create sets to the single knot, in a new one-element array
         * rather than the stored values.
         */
        @Override
        public double[] getValues() {
            double[] values = new double[1];
            values[0] = constantValue;
            return values;
        }

        @Override
        public double evaluateDerivative(double t, int off) {
            return 0.0;
        }
    }

    /**
     * Creates a new Interpolant of a specific type.
     * @param type the type, one of {@link #TYPE_STEP},
     *            {@link #TYPE_POLYNOMIAL} or {@link #TYPE_CONSTANT};
     *            a single knot always gives a constant one
     * @param knots the values of the knots in the x dimension
     * @param values the values of every knot. The first value corresponds
     *              to the first knot, etc
     * @return a new Interpolant; any type other than {@link #TYPE_STEP}
     *         and {@link #TYPE_CONSTANT} gives a {@link LinearCurveFit}
     */
    public static Interpolant
    create(int type, double[] knots, double[][] values) {

        // A single knot always gives a constant, whatever type was asked for. A constant with an
        // empty knots array throws at knots[0].
        if (knots.length == 1) {
            type = TYPE_CONSTANT;
        }

        switch (type) {
            case TYPE_CONSTANT:
                // The knot position becomes constantValue, and the first row becomes the values.
                return new ConstantInterpolant(knots[0], values[0]);
            case TYPE_STEP:
                return new MonotonicCurveFit(knots, values);
            default:
                return new LinearCurveFit(knots, values);
        }
    }

    /**
     * Always builds an ArcCurveFit, whatever the knots.
     */
    public static Interpolant
    createIntegerKnots(int[] knots, double[] inBetweenMarkers,
                       double[][] values) {
        return new ArcCurveFit(knots, inBetweenMarkers, values);
    }

}
