package unnamed;

import androidx.work.InputMerger;
import androidx.work.InputMergerFactory;

/**
 * Names no merger of its own: WorkManager then creates the merger a request names by its class
 * (InputMergerFactory.createInputMergerWithDefaultFallback).
 */
public class DefaultInputMergerFactory extends InputMergerFactory {
    @Override
    public InputMerger createInputMerger(String className) {
        return null;
    }
}
