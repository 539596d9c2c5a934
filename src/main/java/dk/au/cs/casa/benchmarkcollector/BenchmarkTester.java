/*
 * Parameterized JUnit test class in which each run receives one benchmark, cut down to its first
 * path, through the injected public field.
 */
package dk.au.cs.casa.benchmarkcollector;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;

import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
@Parameterized.UseParametersRunnerFactory(BenchmarkRunnerFactory.FirstPathOnly.class)
public class BenchmarkTester {

    /**
     * Parameterized sets this field reflectively, so it must stay public.
     */
    @Parameterized.Parameter
    public BenchmarkCollectorBenchmark benchmark;

}
