/*
 * Plain holder for one benchmark: an id, an ordered list of paths and a set of tags. The reader
 * fills these fields by reflection, with the id taken from the JSON key. The constructor keeps the
 * given collections without copying, so the getters return those same objects.
 */
package dk.au.cs.casa.benchmarkcollector.model;

import java.util.List;
import java.util.Set;

public class BenchmarkCollectorBenchmark {

    private String id;

    private List<String> paths;

    private Set<String> tags;

    public BenchmarkCollectorBenchmark(String id, List<String> paths, Set<String> tags) {
        this.paths = paths;
        this.id = id;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "BenchmarkCollectorBenchmark{" +
                "id='" + id + '\'' +
                ", paths=" + paths +
                ", tags=" + tags +
                '}';
    }

    public List<String> getPaths() {
        return paths;
    }

    public Set<String> getTags() {
        return tags;
    }

}
