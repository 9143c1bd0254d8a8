// Stand-in for async-storage's legacy DAO (outside code): a DAO over the given database.
package legacystorage

class LegacyStorageDao(val db: org.asyncstorage.legacy_storage.StorageDb_Impl)
