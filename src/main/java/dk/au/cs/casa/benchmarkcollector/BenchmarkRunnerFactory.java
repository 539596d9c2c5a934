/*
 * Builds JUnit Parameterized runners for tests whose parameter set is exactly one
 * BenchmarkCollectorBenchmark. Each run is named after the benchmark id, with every dot replaced
 * by "$DOT$". The outer factory passes the parameters through unchanged. FirstPathOnly passes a
 * reduced copy instead.
 */
package dk.au.cs.casa.benchmarkcollector;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;

import java.util.Collections;
import java.util.List;

import org.junit.runner.Runner;
import org.junit.runners.model.InitializationError;
import org.junit.runners.parameterized.BlockJUnit4ClassRunnerWithParameters;
import org.junit.runners.parameterized.ParametersRunnerFactory;
import org.junit.runners.parameterized.TestWithParameters;

public class BenchmarkRunnerFactory implements ParametersRunnerFactory {

    /**
     * A null element or any extra element also fails the check.
     */
    private static void checkParameters(List<Object> parameters) throws InitializationError {
        if (parameters.size() != 1 || !(parameters.get(0) instanceof BenchmarkCollectorBenchmark)) {
            throw new InitializationError("Test class @Parameters method should return a collection of BenchmarkCollectorBenchmark");
        }
    }

    private static String makeName(final BenchmarkCollectorBenchmark benchmark) {
        // The dot is escaped as a regex, and "\\$" in the replacement gives a literal dollar sign.
        // For example, "lib.core.js" becomes "lib$DOT$core$DOT$js".
        return benchmark.getId().replaceAll("\\.", "\\$DOT\\$");
    }

    @Override
    public Runner createRunnerForTestWithParameters(TestWithParameters testWithParameters) throws InitializationError {
        List<Object> parameters = testWithParameters.getParameters();
        checkParameters(parameters);
        BenchmarkCollectorBenchmark benchmark = (BenchmarkCollectorBenchmark) parameters.get(0);
        final String name = makeName(benchmark);
        // A new TestWithParameters is needed to put the computed name in place of the default
        // index name. JUnit then reports each test method as "method[name]".
        testWithParameters = new TestWithParameters(name, testWithParameters.getTestClass(), parameters);
        return new BlockJUnit4ClassRunnerWithParameters(testWithParameters);
    }

    public static class FirstPathOnly implements ParametersRunnerFactory {

        @Override
        public Runner createRunnerForTestWithParameters(TestWithParameters testWithParameters) throws InitializationError {
            List<Object> parameters = testWithParameters.getParameters();
            checkParameters(parameters);
            BenchmarkCollectorBenchmark benchmark = (BenchmarkCollectorBenchmark) parameters.get(0);
            final String name = makeName(benchmark);
            // The single parameter handed on is a copy of the benchmark that keeps its first path only.
            final BenchmarkCollectorBenchmark firstPathOnly = new BenchmarkCollectorBenchmark(benchmark.getId(), Collections.singletonList(benchmark.getPaths().get(0)), benchmark.getTags());
            testWithParameters = new TestWithParameters(name, testWithParameters.getTestClass(), Collections.singletonList(firstPathOnly));
            return new BlockJUnit4ClassRunnerWithParameters(testWithParameters);
        }

    }

}
