package com.kq.atad.core.config;

import com.kq.atad.common.model.Range;

public class RangeParser {
    /**
     * Parses "low-high" (or a single number) into an integer range; null when the text is empty
     * or not a range.
     */
    public static Range<Integer> parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            String[] parts = text.trim().split("-");
            int low = Integer.parseInt(parts[0].trim());
            int high = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : low;
            return new Range<>(Math.min(low, high), Math.max(low, high));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
