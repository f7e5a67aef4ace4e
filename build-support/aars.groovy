// 0. Copy the compiled source set (`sources` globs less `sourceExcludes`) into ${kt.src}, keeping the package paths.
// 1. Resolve aarDeps (compile) + testAarDeps (test) with Maven's resolver, highest version wins, g:a is one key.
// 2. Put each jar / each AAR's classes.jar on the class path (also AARs Maven itself resolved, e.g. androidx.test:monitor).
// 3. aapt: R.java for the app + every AAR package, and a binary resources apk; test_config.properties for Robolectric.
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.util.graph.transformer.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.nio.file.*

def t0 = System.currentTimeMillis()
def base = project.basedir.toPath()
def globs = { String s -> (s ?: '').trim().split(/\s+/).findAll { it }.collect { FileSystems.default.getPathMatcher("glob:$it") } }
def inc = globs(sources), exc = globs(sourceExcludes)
def ktSrc = new File(project.properties['kt.src']); ktSrc.deleteDir(); ktSrc.mkdirs()
def copied = 0
['src/main/java', 'stubs'].each { root ->
  def r = base.resolve(root); if (!Files.isDirectory(r)) return
  Files.walk(r).filter { Files.isRegularFile(it) }.forEach { f ->
    def rel = base.relativize(f)
    if (inc.any { it.matches(rel) } && !exc.any { it.matches(rel) }) {
      // package path: below src/main/java, or below the stub's own folder (stubs/<name>/)
      def pkgRel = root == 'stubs' ? r.relativize(f).subpath(1, r.relativize(f).nameCount) : r.relativize(f)
      def out = ktSrc.toPath().resolve(pkgRel.toString()); Files.createDirectories(out.parent)
      Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); copied++
    }
  }
}
log.info("sources: $copied files in the build")
def system = session.container.lookup(RepositorySystem)
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(
    new ConflictResolver({ ctx -> ctx.winner = ctx.items.max { it.node.version } } as ConflictResolver.VersionSelector,
        new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()),
    new JavaDependencyContextRefiner())
def deps = { s, scope -> s.trim().split(/\s+/).collect { new Dependency(new DefaultArtifact(it), scope) } }
def roots = deps(aarDeps, 'compile') + deps(testAarDeps, 'test')
def graph = system.collectDependencies(rs, new CollectRequest(roots, null, project.remoteProjectRepositories)).root

def vs = new org.eclipse.aether.util.version.GenericVersionScheme()
def rank = [compile: 0, provided: 0, runtime: 1, test: 2]
def best = [:], scopeOf = [:]   // g:a -> highest-version artifact, widest scope
def walk; walk = { n -> n.children.each { c ->
    def s = c.dependency.scope
    if (rank.containsKey(s)) {
      def a = c.artifact, k = "${a.groupId}:${a.artifactId}".toString()
      if (!best[k] || vs.parseVersion(best[k].version) < vs.parseVersion(a.version)) best[k] = a
      if (!scopeOf[k] || rank[s] < rank[scopeOf[k]]) scopeOf[k] = s
      walk(c) } } }
walk(graph)

def target = new File(project.build.directory)
def jarsDir = new File(target, 'aar-classes'); jarsDir.mkdirs()
def handler = new DefaultArtifactHandler('jar'); handler.addedToClasspath = true
def aars = [:]   // key -> aar file
def testAars = [] as Set   // keys of test-only AARs (their manifest entries go into the test manifest)
def toJarArtifact = { g, a, v, scope, File f ->
  if (f.name.endsWith('.aar')) {
    aars["${g}_${a}-${v}".toString()] = f
    if (scope == 'test') testAars << "${g}_${a}-${v}".toString()
    def jar = new File(jarsDir, "${g}_${a}-${v}.jar")
    if (!jar.exists()) new ZipFile(f).withCloseable { z ->
      def e = z.getEntry('classes.jar')
      if (e) jar.withOutputStream { it << z.getInputStream(e) }
    }
    if (!jar.exists()) return null          // AAR without code
    f = jar
  }
  def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope == 'provided' ? 'compile' : scope, 'jar', null, handler)
  art.file = f
  art
}
def resolved = new LinkedHashSet()
// what Maven resolved itself (robolectric & co.): swap AARs (androidx.test:monitor, ...) for their classes.jar
(project.@resolvedArtifacts ?: []).each { a ->
  if (a.type == 'aar') { def j = toJarArtifact(a.groupId, a.artifactId, a.version, a.scope, a.file); if (j) resolved << j }
  else resolved << a
}
def have = resolved.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
best.findAll { k, v -> !(k in have) }.each { k, a ->
  def f = null
  for (ext in [a.extension, a.extension == 'jar' ? 'aar' : 'jar']) {
    try { f = system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, ext, a.version), project.remoteProjectRepositories, null)).artifact.file; break }
    catch (e) { }
  }
  if (f == null) { log.warn("not resolvable: $k:${a.version}"); return }
  def j = toJarArtifact(a.groupId, a.artifactId, a.version, scopeOf[k], f)
  if (j) resolved << j
}
project.resolvedArtifacts = resolved   // Maven re-filters this set per mojo (compile / test scope)

// ---- resources: unpack res/ + package name of every AAR, then one aapt run
def aarDir = new File(target, 'aar-res')
def known = null   // resources (type/name) that framework-res (Android 10) knows
def pkgs = new TreeSet(), resDirs = [], dropped = new TreeSet()
aars.each { key, File f ->
  def dir = new File(aarDir, key)
  if (!dir.exists()) {
    if (known == null) known = ['aapt', 'dump', 'resources', frameworkRes].execute().text
        .findAll(/spec resource 0x01\w+ android:(\w+\/\w+)/) { m, n -> n } as Set
    // framework resources newer than API 29 that a line names (android:lStar, @android:color/system_accent1_600, ...)
    def unknown = { String l -> (l.findAll(/<(?:attr|item) name="android:(\w+)"/) { m, n -> "attr/" + n } +
        l.findAll(/[@?]android:(\w+\/\w+)/) { m, n -> n }).findAll { !(it in known) } }
    new ZipFile(f).withCloseable { z -> z.entries().findAll { !it.directory && (it.name.startsWith('res/') || it.name == 'AndroidManifest.xml') }.each { e ->
      def out = new File(dir, e.name)
      if (e.name ==~ /res\/values[^\/]*\/[^\/]+\.xml/) {
        // aapt 10: drops the lines naming them, and knows <item type="id" name=..> but not the short form <id name=..>
        out.parentFile.mkdirs()
        out.text = z.getInputStream(e).getText('UTF-8').readLines().findAll { l -> def u = unknown(l); dropped.addAll(u); !u }.join('\n')
          .replace('<id name=', '<item type="id" name=').replace('</id>', '</item>')
      } else {
        // other files naming them (res/drawable-v31 backgrounds) are left out: their older copy stands in
        def bytes = z.getInputStream(e).bytes
        def u = e.name ==~ /res\/.*\.xml/ ? unknown(new String(bytes, 'UTF-8')) : []; dropped.addAll(u)
        if (!u) { out.parentFile.mkdirs(); out.bytes = bytes }
      }
    } }
    dir.mkdirs()
  }
  def man = new File(dir, 'AndroidManifest.xml')
  if (man.exists()) { def p = (man.text =~ /package="([^"]+)"/); if (p.find()) pkgs << p.group(1) }
  if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
}
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appPkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
pkgs.remove(appPkg)
if (dropped) log.info("aapt 10 cannot handle android:${dropped} (dropped from AAR resources)")
// ---- test manifest: the app's manifest with the <application> entries of test-only AARs merged in
// (as Android's manifest merger does for a test build, e.g. ui-test-manifest's ComponentActivity);
// Robolectric reads the manifest from the resources apk, so aapt packages this one
def testEntries = testAars.collect { new File(aarDir, "$it/AndroidManifest.xml") }.findAll { it.exists() }.collect { m ->
  def app = (m.text =~ /(?s)<application[^>]*>(.*?)<\/application>/); app.find() ? app.group(1).trim() : '' }.findAll { it }
def testManifest = new File(target, 'test-manifest/AndroidManifest.xml'); testManifest.parentFile.mkdirs()
def testManifestText = manifest.text.replaceFirst('</application>', java.util.regex.Matcher.quoteReplacement(testEntries.join('\n') + '\n</application>'))
if (!testManifest.exists() || testManifest.text != testManifestText) testManifest.text = testManifestText

def gen = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def assets = new File(target, 'assets'); assets.mkdirs()
def inputs = [manifest, testManifest, project.file, new File(project.basedir, 'build-support/aars.groovy')] + (new File(project.basedir, 'src/main/res').listFiles()?.collectMany { it.listFiles() as List } ?: [])
if (!apk.exists() || inputs.any { it.lastModified() > apk.lastModified() }) {   // else: up to date
gen.deleteDir(); gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', testManifest.path, '-I', frameworkRes,
           '-S', new File(project.basedir, 'src/main/res').path] + resDirs.collectMany { ['-S', it.path] } +
          ['--extra-packages', pkgs.join(':'), '-J', gen.path, '-F', apk.path]
def proc = cmd.execute(); def err = new StringBuffer(); proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) { apk.delete(); throw new RuntimeException("aapt failed:\n$err") }
}
project.addCompileSourceRoot(gen.path)

// ---- Robolectric binary-resources config
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${testManifest.path}
android_merged_resources=${new File(project.basedir, 'src/main/res').path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=${appPkg}
"""
log.info("aars: ${resolved.size() - have.size()} added, ${aars.size()} AARs, ${resDirs.size()} res dirs, ${pkgs.size() + 1} R packages, ${System.currentTimeMillis() - t0} ms")
