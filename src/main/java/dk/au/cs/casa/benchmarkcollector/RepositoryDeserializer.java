package dk.au.cs.casa.benchmarkcollector;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import dk.au.cs.casa.benchmarkcollector.model.BenchmarkCollectorBenchmark;
import dk.au.cs.casa.benchmarkcollector.model.BenchmarkRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class RepositoryDeserializer implements JsonDeserializer<BenchmarkRepository> {

    @Override
    public BenchmarkRepository deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // When a key is encountered, this adds the key as a ID field to the value object
        final JsonObject jsonObject = json.getAsJsonObject();
        final List<BenchmarkCollectorBenchmark> benchmarks = new ArrayList<>();
        // Every top-level key is taken as a benchmark id. Each value must be a JSON object, or
        // getAsJsonObject throws.
        jsonObject.entrySet().forEach(e -> {
            e.getValue().getAsJsonObject().addProperty("id", e.getKey());
            benchmarks.add(context.deserialize(e.getValue(), BenchmarkCollectorBenchmark.class));
        });
        // every top-level key is a benchmark, so this format has no hash
        return new BenchmarkRepository(null, benchmarks);
    }

}
