/*
 * Supplies BenchmarkTester's parameterized runs from the benchmarks.json test resource, so each
 * entry in that file becomes one run.
 */
package dk.au.cs.casa.benchmarkcollector;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runners.Parameterized;

import static org.junit.Assert.assertTrue;

/**
 * The README's example: one run of {@link #isAScript()} per benchmark in the file.
 */
public class ExampleBenchmarkTest extends BenchmarkTester {

    @Parameterized.Parameters
    public static List<BenchmarkCollectorBenchmark> benchmarks() {
        // The path is resolved against the working directory, so the tests must run from the
        // project root.
        return BenchmarkReader.read(Paths.get("src/test/resources/benchmarks.json")).getEntries();
    }

    @Test
    public void isAScript() {
        // get(0) throws if a benchmark has an empty path list.
        assertTrue(benchmark.getPaths().get(0).endsWith(".js"));
    }

}
