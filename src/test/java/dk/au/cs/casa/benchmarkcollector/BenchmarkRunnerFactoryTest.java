/*
 * Checks BenchmarkRunnerFactory and BenchmarkTester by running nested test classes through
 * JUnitCore and inspecting the results. Recording and Whole share ExampleBenchmarkTest's
 * parameters. Each of their record runs appends its benchmark to the static seen list, which is
 * cleared before each test. Run names come from the runner's description without running anything.
 * NotBenchmarks returns plain strings, so the factory should reject it.
 */
package dk.au.cs.casa.benchmarkcollector;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BenchmarkRunnerFactoryTest {

    /**
     * The benchmarks that the runs of {@link Recording} and {@link Whole} were given, in order.
     */
    private static final List<BenchmarkCollectorBenchmark> seen = new ArrayList<>();

    /**
     * The README's example, run through BenchmarkTester's runner factory, recording each benchmark.
     */
    public static class Recording extends ExampleBenchmarkTest {
        @Test
        public void record() {
            // The field benchmark is inherited through ExampleBenchmarkTest. Only record adds to
            // seen, so the inherited isAScript runs leave the count unchanged.
            seen.add(benchmark);
        }
    }

    /**
     * Declaring the factory directly on the class is expected to pass each benchmark whole, with
     * all its paths, unlike Recording.
     */
    @Parameterized.UseParametersRunnerFactory(BenchmarkRunnerFactory.class)
    public static class Whole extends Recording {
    }

    @RunWith(Parameterized.class)
    @Parameterized.UseParametersRunnerFactory(BenchmarkRunnerFactory.class)
    public static class NotBenchmarks {
        @Parameterized.Parameters
        public static List<String> strings() {
            return Arrays.asList("a.js");
        }

        @Test
        public void never() {
        }
    }

    @Before
    public void clear() {
        // Because seen is static, it would otherwise keep benchmarks from earlier tests and throw
        // off the size and index checks.
        seen.clear();
    }

    private static List<String> runNames(final Class<?> testClass) {
        final List<String> names = new ArrayList<>();
        // Each top-level child is one parameterized run, so the list holds one display name per
        // benchmark, in order.
        for (Description run : Request.aClass(testClass).getRunner().getDescription().getChildren()) {
            names.add(run.getDisplayName());
        }
        return names;
    }

    @Test
    public void factoryNamesRunsAfterIdsAndHandsOnTheWholeBenchmark() {
        assertTrue(JUnitCore.runClasses(Whole.class).wasSuccessful());
        // Dots in an id are replaced in run names, so "jquery.min.js" becomes
        // "jquery$DOT$min$DOT$js".
        assertEquals(Arrays.asList("jquery$DOT$min$DOT$js", "richards"), runNames(Whole.class));
        // Index 1 is the richards run, and both of its paths are expected in file order.
        assertEquals(Arrays.asList("octane/richards.js", "octane/base.js"), seen.get(1).getPaths());
    }

    @Test
    public void factoryRejectsParametersThatAreNotBenchmarks() {
        final Result result = JUnitCore.runClasses(NotBenchmarks.class);
        assertEquals(1, result.getFailureCount());
        assertEquals("Test class @Parameters method should return a collection of BenchmarkCollectorBenchmark",
                result.getFailures().get(0).getMessage());
    }

    @Test
    public void testerRunsTheExampleOncePerBenchmarkNamedAfterItsIdWithItsFirstPathOnly() {
        assertTrue(JUnitCore.runClasses(Recording.class).wasSuccessful());
        assertEquals(Arrays.asList("jquery$DOT$min$DOT$js", "richards"), runNames(Recording.class));
        assertEquals(2, seen.size());
        assertEquals("richards", seen.get(1).getId());
        // Through BenchmarkTester, the richards run sees only "octane/richards.js", its first
        // path, while the tags stay whole.
        assertEquals(Collections.singletonList("octane/richards.js"), seen.get(1).getPaths());
        assertEquals(new HashSet<>(Arrays.asList("octane", "slow")), seen.get(1).getTags());
    }

}
