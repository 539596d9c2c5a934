/*
 * Result of reading a benchmark file: the benchmark list and a hash. The hash is null when the
 * flat format is read. toString omits the hash, and the entries list is stored as passed in.
 */
package dk.au.cs.casa.benchmarkcollector.model;

import java.util.List;

public class BenchmarkRepository {

    private final List<BenchmarkCollectorBenchmark> entries;

    private final String hash;

    public String getHash() {
        return hash;
    }

    public BenchmarkRepository(String hash, List<BenchmarkCollectorBenchmark> entries) {
        this.hash = hash;
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "BenchmarkRepository{" +
                "entries=" + entries +
                '}';
    }

    public List<BenchmarkCollectorBenchmark> getEntries() {
        return entries;
    }

}
