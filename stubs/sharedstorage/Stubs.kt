// Stand-in for async-storage's shared DAO (outside code): a DAO over the given database.
package sharedstorage

class SharedStorageDao(val db: org.asyncstorage.shared_storage.database.StorageDatabase_Impl)
