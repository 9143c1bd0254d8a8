package app.fabric;

import compare.Comparators;

import java.util.PriorityQueue;

/* Keeps a running median of non-zero samples in two heaps, plus a running average and maximum of all samples. */
public final class RunningMedian {
    /**
     * Min-heap holding the larger half of the samples; its size equals or exceeds lowerHalf's by
     * one.
     */
    public final PriorityQueue upperHalf = new PriorityQueue(11);
    /**
     * Max-heap holding the smaller half, so its top is the largest small value.
     */
    public final PriorityQueue lowerHalf = new PriorityQueue(11, Comparators.reverseOrder);
    public int count = 0;
    public double average = 0.0d;
    public long maxValue = 0;

    public final void add(long value) {
        // Zero samples are left out of the median but still counted in count, average and max.
        if (value != 0) {
            // Routing each value through the other heap keeps every value in upperHalf at least as
            // large as every value in lowerHalf.
            if (this.upperHalf.size() == this.lowerHalf.size()) {
                this.lowerHalf.offer(Long.valueOf(value));
                this.upperHalf.offer((Long) this.lowerHalf.poll());
            } else {
                this.upperHalf.offer(Long.valueOf(value));
                this.lowerHalf.offer((Long) this.upperHalf.poll());
            }
        }
        int newCount = this.count + 1;
        this.count = newCount;
        // Same as average*(n-1)/n + value/n; for example, an average of 4 over 2 samples plus 7
        // gives 2.667 + 2.333 = 5.
        this.average = newCount == 1 ? value : this.average / ((double) newCount / (newCount - 1)) + ((double) value / newCount);
        long currentMax = this.maxValue;
        // maxValue starts at 0, so negative samples never become the maximum.
        if (value <= currentMax) {
            value = currentMax;
        }
        this.maxValue = value;
    }

    /**
     * Returns 0.0 before any non-zero sample has been added.
     */
    public final double median() {
        if (this.upperHalf.isEmpty() && this.lowerHalf.isEmpty()) {
            return 0.0d;
        }
        // With an odd count, the middle value is the top of upperHalf.
        if (this.upperHalf.size() > this.lowerHalf.size()) {
            return ((Long) this.upperHalf.peek()).longValue();
        }
        Long upperTop = (Long) this.upperHalf.peek();
        long upperValue = upperTop != null ? upperTop.longValue() : 0L;
        Long lowerTop = (Long) this.lowerHalf.peek();
        return (upperValue + (lowerTop != null ? lowerTop.longValue() : 0L)) / 2.0d;
    }
}
