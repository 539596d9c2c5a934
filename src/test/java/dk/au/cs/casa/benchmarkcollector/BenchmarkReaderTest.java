/*
 * Tests how BenchmarkReader turns JSON files into a BenchmarkRepository. It covers the wrapped
 * form, where a hash sits beside a benchmarks map, and the flat form, where every top-level key is
 * a benchmark. Each test writes its input to a fresh temporary file through write, reads it back,
 * and checks both forms against the same expectations in assertBenchmarks. The failure test pins
 * down which exception each kind of bad input raises.
 */
package dk.au.cs.casa.benchmarkcollector;

import com.google.gson.JsonSyntaxException;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;
import dk.au.cs.casa.benchmarkcollector.model.BenchmarkRepository;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class BenchmarkReaderTest {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so files from one
     * test never reach another.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private Path write(final String json) throws IOException {
        final Path file = folder.newFile().toPath();
        // Every single quote becomes a double quote, so the JSON in these tests needs no escaping.
        // As a result, no test input can hold a literal apostrophe.
        Files.write(file, json.replace('\'', '"').getBytes("UTF-8"));
        return file;
    }

    /**
     * Both read forms must give the entries in file order. Paths are compared as ordered lists and
     * tags as sets, so tag order does not matter.
     */
    private static void assertBenchmarks(final List<BenchmarkCollectorBenchmark> benchmarks) {
        assertEquals(2, benchmarks.size());
        assertEquals("jquery.min.js", benchmarks.get(0).getId());
        assertEquals(Collections.singletonList("libs/jquery.min.js"), benchmarks.get(0).getPaths());
        assertEquals(Collections.singleton("library"), benchmarks.get(0).getTags());
        assertEquals("lodash", benchmarks.get(1).getId());
        assertEquals(Arrays.asList("lodash/a.js", "lodash/b.js"), benchmarks.get(1).getPaths());
        assertEquals(new HashSet<>(Arrays.asList("library", "slow")), benchmarks.get(1).getTags());
    }

    @Test
    public void readGivesTheHashAndTakesEachIdFromItsKey() throws IOException {
        // The first entry carries 'id': 'stale', yet assertBenchmarks expects "jquery.min.js", so
        // the map key must override any id field. The second entry has no id at all.
        final BenchmarkRepository repository = BenchmarkReader.read(write("{'hash': 'abc', 'benchmarks': {"
                + "'jquery.min.js': {'id': 'stale', 'paths': ['libs/jquery.min.js'], 'tags': ['library']},"
                + "'lodash': {'paths': ['lodash/a.js', 'lodash/b.js'], 'tags': ['library', 'slow']}}}"));
        assertEquals("abc", repository.getHash());
        assertBenchmarks(repository.getEntries());
    }

    @Test
    public void readFlatTakesEveryTopLevelKeyAsABenchmarkWithoutHash() throws IOException {
        final BenchmarkRepository repository = BenchmarkReader.readFlat(write("{"
                + "'jquery.min.js': {'paths': ['libs/jquery.min.js'], 'tags': ['library']},"
                + "'lodash': {'paths': ['lodash/a.js', 'lodash/b.js'], 'tags': ['library', 'slow']}}"));
        // The flat form has no hash field, so the repository's hash is expected to stay null.
        assertNull(repository.getHash());
        assertBenchmarks(repository.getEntries());
    }

    @Test
    public void readFailures() throws IOException {
        final Path noHash = write("{'benchmarks': {}}");
        // A wrapped file without a hash is expected to make read throw NullPointerException rather
        // than return a null hash.
        assertThrows(NullPointerException.class, () -> BenchmarkReader.read(noHash));
        final Path missing = folder.getRoot().toPath().resolve("missing.json");
        // A file that does not exist must surface as a RuntimeException whose cause is
        // FileNotFoundException.
        assertTrue(assertThrows(RuntimeException.class, () -> BenchmarkReader.read(missing)).getCause() instanceof FileNotFoundException);
        final Path notAnObject = write("{'lodash': ['lodash/a.js']}");
        // Here the benchmark value is an array instead of an object, and Gson's
        // JsonSyntaxException is expected to reach the caller.
        assertThrows(JsonSyntaxException.class, () -> BenchmarkReader.readFlat(notAnObject));
    }

}
