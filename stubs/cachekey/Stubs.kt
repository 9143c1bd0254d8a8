// Stand-in for the image cache's key (outside code): an identity key.
package cachekey

class CacheKey
