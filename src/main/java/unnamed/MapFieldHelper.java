/*
 * Adapts ProtoMap objects to the MapFieldSchema operations: it casts them for reading, uses a
 * mutability flag to freeze them, and merges them with copy-on-write. Each Object argument must be
 * a ProtoMap, or a ClassCastException follows.
 */
package unnamed;

import java.util.Map;

/**
 * Implements {@link MapFieldSchema} for the lite runtime.
 */
public final class MapFieldHelper implements MapFieldSchema {

    @Override
    public final Map<?, ?> forMutableMapData(Object object) {
        return (ProtoMap) object;
    }

    @Override
    public final Map<?, ?> forMapData(Object object) {
        return (ProtoMap) object;
    }

    @Override
    public final Object toImmutable(Object o) {
        // Freezes the map in place by clearing its flag and returns the same instance, not a copy.
        ProtoMap map = (ProtoMap) o;
        map.isMutable = false;
        return map;
    }

    @Override
    public final Object newMapField(Object object) {
        // The argument is ignored; each call returns a mutable copy of the shared empty map rather
        // than the shared map itself.
        return ProtoMap.EMPTY_MAP_FIELD.mutableCopy();
    }

    @Override
    public final MapEntryMetadata<?, ?> forMapMetadata(Object o) {
        MapEntryLite metadataObject = (MapEntryLite) o;
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isImmutable(Object object) {
        return !((ProtoMap) object).isMutable;
    }

    @Override
    public final Object mergeFrom(Object o, Object o2) {
        ProtoMap protoMapObject = (ProtoMap) o;
        Map mapObject = (ProtoMap) o2;
        // Merging an empty map returns the target unchanged, even when the target is frozen.
        if (mapObject.isEmpty()) {
            return protoMapObject;
        }
        // A frozen target is copied before putAll, so callers must keep the returned map, which
        // may differ from o. Entries from o2 replace entries with equal keys.
        if (!protoMapObject.isMutable) {
            protoMapObject = protoMapObject.mutableCopy();
        }
        protoMapObject.ensureMutable();
        if (!mapObject.isEmpty()) {
            protoMapObject.putAll(mapObject);
        }
        return protoMapObject;
    }

    @Override
    public final int getSerializedSize(int i, Object o, Object o2) {
        ProtoMap mapObject = (ProtoMap) o;
        MapEntryLite metadataObject = (MapEntryLite) o2;

        if (mapObject.isEmpty()) {
            return 0;
        }

        for (Map.Entry entry : mapObject.entrySet()) {
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }
}
