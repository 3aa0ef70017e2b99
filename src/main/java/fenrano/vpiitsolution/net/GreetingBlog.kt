package fenrano.vpiitsolution.net

/**
 * The parts of Blogger's JSON feed that are read; Gson fills them by these names.
 * entry is absent when the label has no posts.
 */
class GreetingBlog(val feed: Feed?)

class Feed(val entry: List<Entry>?)

class Entry(val content: Content)

/**
 * A post's body: `$t` holds its HTML.
 */
class Content(val `$t`: String)
