// Stand-in for the seedling SDK's SeedlingCardOptions (not served by any registry): the options sent
// with a seedling card update.
package com.oplus.pantanal.seedling.update

class SeedlingCardOptions
