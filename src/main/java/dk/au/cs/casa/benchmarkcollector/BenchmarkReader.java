/*
 * Loads a benchmark repository from a JSON file with Gson, in one of two layouts. In the nested
 * layout, read expects a top-level "hash" string and a "benchmarks" object. In the flat layout,
 * readFlat uses RepositoryDeserializer, which treats each top-level key as a benchmark and leaves
 * the hash null. Both turn each key into the benchmark's id and wrap any I/O failure in a
 * RuntimeException.
 */
package dk.au.cs.casa.benchmarkcollector;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;
import dk.au.cs.casa.benchmarkcollector.model.BenchmarkRepository;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class BenchmarkReader {

    public static BenchmarkRepository read(Path benchmarkFile) {
        try (JsonReader reader = new JsonReader(new FileReader(benchmarkFile.toFile()))) {
            final GsonBuilder builder = new GsonBuilder();
            // Only the top-level BenchmarkRepository goes through this lambda. Each nested
            // benchmark is built by Gson's default reflection, which fills its id, paths and tags
            // fields.
            builder.registerTypeAdapter(BenchmarkRepository.class, (JsonDeserializer<BenchmarkRepository>) (json, typeOfT, context) -> {
                // When a key is encountered, this adds the key as a ID field to the value object
                final JsonObject jsonObject = json.getAsJsonObject();
                final List<BenchmarkCollectorBenchmark> benchmarks = new ArrayList<>();
                // A missing "benchmarks" member makes get return null and throws a
                // NullPointerException. Entries are read in the order Gson's JsonObject keeps,
                // which is the file's order.
                jsonObject.get("benchmarks").getAsJsonObject().entrySet().forEach(e -> {
                    // addProperty replaces any "id" already inside the value, so the key always
                    // wins. For "x.y": {"paths": [...]}, the benchmark's id becomes "x.y".
                    e.getValue().getAsJsonObject().addProperty("id", e.getKey());
                    benchmarks.add(context.deserialize(e.getValue(), BenchmarkCollectorBenchmark.class));
                });
                // A missing "hash" member throws a NullPointerException here.
                return new BenchmarkRepository(jsonObject.get("hash").getAsString(), benchmarks);
            });
            Gson gson = builder.create();
            return gson.fromJson(reader, BenchmarkRepository.class);
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so this catch must come first;
            // both branches end the same way.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the flat format, in which every top-level key is a benchmark and there is no hash.
     */
    public static BenchmarkRepository readFlat(Path benchmarkFile) {
        try (JsonReader reader = new JsonReader(new FileReader(benchmarkFile.toFile()))) {
            final Gson gson = new GsonBuilder().registerTypeAdapter(BenchmarkRepository.class, new RepositoryDeserializer()).create();
            return gson.fromJson(reader, BenchmarkRepository.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
