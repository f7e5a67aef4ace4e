/*
 * Translates dot-separated symbol names into Material icon vectors for Compose. One private map,
 * filled when the object is first used, holds every name-to-vector pair. icon() reads that map
 * through a chain of exact and ".fill"-adjusted lookups and always returns some vector. has()
 * reports only exact key membership. Unknown names fall back to the same vector that "circle.fill"
 * maps to, so a caller that must tell a real match from the fallback has to ask has() instead of
 * comparing the returned vector. Neither function keeps state between calls, and nothing here
 * changes the map after it is built.
 */
package com.zaltero.android.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.DirectionsRun
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.ManageSearch
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.ArrowCircleDown
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.ArrowCircleUp
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Bed
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material.icons.filled.CenterFocusStrong
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Coffee
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Coronavirus
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Cyclone
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.DoNotTouch
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Eco
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Fastfood
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.FilterVintage
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Flare
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Gesture
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.HideSource
import androidx.compose.material.icons.filled.HighlightOff
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.HowToReg
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LocalDrink
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MilitaryTech
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.MonitorWeight
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.NorthEast
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material.icons.filled.OfflineBolt
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.PanTool
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PeopleOutline
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.PersonSearch
import androidx.compose.material.icons.filled.PestControl
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Recycling
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.RestaurantMenu
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.SelfImprovement
import androidx.compose.material.icons.filled.Sell
import androidx.compose.material.icons.filled.SentimentSatisfied
import androidx.compose.material.icons.filled.SentimentVerySatisfied
import androidx.compose.material.icons.filled.SetMeal
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.SlowMotionVideo
import androidx.compose.material.icons.filled.SouthEast
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.SportsScore
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material.icons.filled.Stars
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.ThumbUpOffAlt
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.Vibration
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.filled.Waves
import androidx.compose.material.icons.filled.WbCloudy
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material.icons.filled.WbTwilight
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material.icons.filled.Work
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.PanTool
import androidx.compose.material.icons.outlined.Spa
import androidx.compose.material.icons.outlined.WaterDrop
import androidx.compose.material.icons.outlined.Whatshot
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A Kotlin object is a single shared instance, so the map below is built once, on first access to
 * SFSymbols. Every later call to icon() or has() reads that same map.
 */
object SFSymbols {

    /**
     * Keys are exact and case-sensitive. Many keys point at the same vector, so outline, circle
     * and fill variants can render alike; for example "drop.circle.fill" and "drop.fill" both use
     * Icons.Filled.WaterDrop. If a key were put twice, the later put would win, since buildMap
     * keeps one value per key.
     */
    private val map: Map<String, ImageVector> = buildMap {

        // Several keys have no plain form in this map. icon("ant") finds no "ant" entry, and
        // removing ".fill" changes nothing. Appending ".fill" then reaches this entry, so
        // BugReport comes back. The same path serves "aquarium" on the next line.
        put("ant.fill",              Icons.Filled.BugReport)
        put("aquarium.fill",         Icons.Filled.SetMeal)
        put("arrow.clockwise",       Icons.Filled.Refresh)
        // The clockwise and counterclockwise keys map to two different vectors, Refresh and
        // Replay. They are not two orientations of one shape, so swapping the keys changes the
        // drawn glyph.
        put("arrow.counterclockwise",Icons.Filled.Replay)
        put("arrow.down",              Icons.Filled.ArrowDownward)
        put("arrow.down.circle.fill",  Icons.Filled.ArrowCircleDown)
        put("arrow.down.right",        Icons.Filled.SouthEast)
        // AutoMirrored vectors flip horizontally in right-to-left layouts. The plain up and down
        // arrows next to this one do not flip.
        put("arrow.right",             Icons.AutoMirrored.Filled.ArrowForward)
        put("arrow.right.circle.fill", Icons.Filled.ArrowCircleRight)
        put("arrow.up",                Icons.Filled.ArrowUpward)
        put("arrow.up.circle.fill",    Icons.Filled.ArrowCircleUp)
        put("arrow.up.right", Icons.Filled.NorthEast)
        put("at.badge.plus", Icons.Filled.AlternateEmail)
        put("barcode.viewfinder", Icons.Filled.QrCodeScanner)
        put("bed.double.fill", Icons.Filled.Bed)
        // Plain "bell" is the outlined NotificationsNone, while "bell.fill" is Notifications. An
        // unlisted "bell.badge" gains ".fill" in the third lookup and resolves to
        // NotificationsActive.
        put("bell", Icons.Filled.NotificationsNone)
        put("bell.badge.fill", Icons.Filled.NotificationsActive)
        put("bell.fill", Icons.Filled.Notifications)
        put("bolt.circle.fill", Icons.Filled.OfflineBolt)
        put("bolt.fill", Icons.Filled.Bolt)
        // "bolt.slash.fill" has no entry of its own. Its one ".fill" is stripped in the second
        // lookup and it lands here on FlashOff.
        put("bolt.slash", Icons.Filled.FlashOff)
        put("book.closed.fill", Icons.Filled.Book)
        put("book.fill", Icons.AutoMirrored.Filled.MenuBook)
        // There is no plain "bookmark" key. icon("bookmark") therefore appends ".fill" and returns
        // the filled Bookmark, not the BookmarkBorder used by "bookmark.circle".
        put("bookmark.circle", Icons.Filled.BookmarkBorder)
        put("bookmark.fill", Icons.Filled.Bookmark)
        put("brain.head.profile", Icons.Filled.Psychology)
        put("briefcase.fill", Icons.Filled.Work)
        put("bubble.left", Icons.Filled.ChatBubbleOutline)
        put("bubble.left.and.bubble.right.fill", Icons.Filled.Forum)
        put("bubble.left.fill", Icons.Filled.ChatBubble)
        put("bubbles.and.sparkles.fill", Icons.Filled.CleaningServices)
        // "calendar.fill" is absent, so stripping ".fill" brings it back to this key and
        // CalendarToday. "calendar.badge.clock" and "calendar.circle.fill" need exact matches,
        // because neither reduces to this key.
        put("calendar", Icons.Filled.CalendarToday)
        put("calendar.badge.clock", Icons.Filled.EditCalendar)
        put("calendar.circle.fill", Icons.Filled.Event)
        // The plain and ".fill" camera keys share PhotoCamera, so the two render the same. The
        // later "camera.viewfinder" shares CenterFocusStrong with the bare "viewfinder" key
        // further down.
        put("camera", Icons.Filled.PhotoCamera)
        put("camera.fill", Icons.Filled.PhotoCamera)
        put("camera.viewfinder", Icons.Filled.CenterFocusStrong)
        put("carrot.fill", Icons.Filled.Eco)
        put("chart.bar.doc.horizontal.fill", Icons.Filled.Assessment)
        // Two different chart keys point at BarChart, so they draw alike. A caller cannot tell
        // which name was asked for from the returned vector.
        put("chart.bar.fill", Icons.Filled.BarChart)
        put("chart.bar.xaxis", Icons.Filled.BarChart)
        put("chart.line.uptrend.xyaxis", Icons.AutoMirrored.Filled.TrendingUp)
        put("chart.pie.fill", Icons.Filled.PieChart)
        put("chart.xyaxis.line", Icons.AutoMirrored.Filled.ShowChart)
        put("checkmark", Icons.Filled.Check)
        // The outline and filled circle checkmarks use separate vectors. The bare "checkmark" is a
        // third one, Check, with no circle.
        put("checkmark.circle", Icons.Filled.CheckCircleOutline)
        put("checkmark.circle.fill", Icons.Filled.CheckCircle)
        put("checkmark.seal.fill", Icons.Filled.Verified)
        // Neither chevron entry uses an AutoMirrored vector, so both keep their drawn direction in
        // right-to-left layouts. "arrow.right" above does flip.
        put("chevron.down", Icons.Filled.ExpandMore)
        put("chevron.left", Icons.Filled.ArrowBackIosNew)
        put("chevron.right", Icons.Filled.ChevronRight)
        put("circle", Icons.Filled.RadioButtonUnchecked)
        // This is the same vector icon() returns for a name that matches nothing. Seeing Circle on
        // screen does not show whether the name was "circle.fill" or unknown.
        put("circle.fill", Icons.Filled.Circle)
        // Both clock keys share Schedule, so the filled variant draws no different from the plain
        // one.
        put("clock", Icons.Filled.Schedule)
        put("clock.arrow.circlepath", Icons.Filled.History)
        put("clock.fill", Icons.Filled.Schedule)
        // "cloud.rain" is not a key. The third lookup appends ".fill", reaches this entry and
        // returns Thunderstorm.
        put("cloud.rain.fill", Icons.Filled.Thunderstorm)
        put("cloud.sun.fill", Icons.Filled.WbCloudy)
        put("crown.fill", Icons.Filled.EmojiEvents)
        put("cup.and.saucer.fill", Icons.Filled.Coffee)
        put("diamond.fill", Icons.Filled.Diamond)
        put("doc.on.doc", Icons.Filled.ContentCopy)
        put("doc.richtext", Icons.AutoMirrored.Filled.Article)
        put("doc.text", Icons.Filled.Description)
        put("doc.text.fill", Icons.Filled.Description)
        put("dollarsign.circle.fill", Icons.Filled.MonetizationOn)
        // The plain and ".circle" drop keys use the outlined WaterDrop. Both ".fill" keys use the
        // filled one, so only the fill part of a drop name changes the look.
        put("drop", Icons.Outlined.WaterDrop)
        put("drop.circle", Icons.Outlined.WaterDrop)
        put("drop.circle.fill", Icons.Filled.WaterDrop)
        put("drop.fill", Icons.Filled.WaterDrop)
        put("dumbbell.fill", Icons.Filled.FitnessCenter)
        // Three ellipsis keys all map to MoreHoriz, so circle and fill variants render the same
        // here.
        put("ellipsis", Icons.Filled.MoreHoriz)
        put("ellipsis.circle", Icons.Filled.MoreHoriz)
        put("ellipsis.circle.fill", Icons.Filled.MoreHoriz)
        put("envelope.fill", Icons.Filled.Email)
        put("exclamationmark.bubble.fill", Icons.Filled.Feedback)
        put("exclamationmark.circle.fill", Icons.Filled.Error)
        // The outline triangle maps to WarningAmber and the filled one to Warning, so the fill
        // distinction survives for this pair.
        put("exclamationmark.triangle", Icons.Filled.WarningAmber)
        put("exclamationmark.triangle.fill", Icons.Filled.Warning)
        // "eye.slash" gains ".fill" in the third lookup and resolves to VisibilityOff. The plain
        // "eye" key near the end maps to Visibility.
        put("eye.slash.fill", Icons.Filled.VisibilityOff)
        put("face.dashed", Icons.Filled.Face)
        put("face.smiling", Icons.Filled.SentimentSatisfied)
        put("face.smiling.fill", Icons.Filled.SentimentVerySatisfied)
        put("figure.mind.and.body", Icons.Filled.SelfImprovement)
        put("figure.run", Icons.AutoMirrored.Filled.DirectionsRun)
        put("figure.walk", Icons.AutoMirrored.Filled.DirectionsWalk)
        put("figure.walk.circle", Icons.AutoMirrored.Filled.DirectionsWalk)
        put("figure.walk.circle.fill", Icons.AutoMirrored.Filled.DirectionsWalk)
        // Three fish keys and the earlier "aquarium.fill" all share SetMeal.
        put("fish", Icons.Filled.SetMeal)
        put("fish.circle.fill", Icons.Filled.SetMeal)
        put("fish.fill", Icons.Filled.SetMeal)
        put("flag.checkered", Icons.Filled.SportsScore)
        put("flag.checkered.2.crossed", Icons.Filled.SportsScore)
        put("flag.fill", Icons.Filled.Flag)
        // The two flame outline keys use the outlined Whatshot, and "flame.circle.fill" uses the
        // filled Whatshot. "flame.fill" instead uses LocalFireDepartment, a different shape.
        put("flame", Icons.Outlined.Whatshot)
        put("flame.circle", Icons.Outlined.Whatshot)
        put("flame.circle.fill", Icons.Filled.Whatshot)
        put("flame.fill", Icons.Filled.LocalFireDepartment)
        // "fork.knife.circle" shares Restaurant with plain "fork.knife". Only the ".circle.fill"
        // key switches to RestaurantMenu.
        put("fork.knife", Icons.Filled.Restaurant)
        put("fork.knife.circle", Icons.Filled.Restaurant)
        put("fork.knife.circle.fill", Icons.Filled.RestaurantMenu)
        // This key, "proc.shell" and "hurricane" all render Cyclone.
        put("fossil.shell.fill", Icons.Filled.Cyclone)
        put("gearshape", Icons.Filled.Settings)
        put("gearshape.fill", Icons.Filled.Settings)
        put("gift", Icons.Filled.CardGiftcard)
        put("gift.fill", Icons.Filled.CardGiftcard)
        // The outlined PanTool marks the unfilled hand, while ".slash" switches to a separate
        // DoNotTouch vector.
        put("hand.raised", Icons.Outlined.PanTool)
        put("hand.raised.fill", Icons.Filled.PanTool)
        put("hand.raised.slash", Icons.Filled.DoNotTouch)
        put("hand.tap", Icons.Filled.TouchApp)
        put("hand.thumbsup.fill", Icons.Filled.ThumbUp)
        // Plain "hands.clap" is ThumbUpOffAlt but "hands.clap.fill" is Celebration. Because exact
        // matches come first, each name keeps its own vector.
        put("hands.clap", Icons.Filled.ThumbUpOffAlt)
        put("hands.clap.fill", Icons.Filled.Celebration)
        put("hare.fill", Icons.Filled.Speed)
        put("heart", Icons.Filled.FavoriteBorder)
        put("heart.circle", Icons.Filled.FavoriteBorder)
        put("heart.circle.fill", Icons.Filled.Favorite)
        put("heart.fill", Icons.Filled.Favorite)
        put("heart.text.square.fill", Icons.Filled.MonitorHeart)
        put("house.fill", Icons.Filled.Home)
        // The outline info key uses Icons.Outlined.Info and the ".fill" key uses
        // Icons.Filled.Info, two distinct vectors.
        put("info.circle", Icons.Outlined.Info)
        put("info.circle.fill", Icons.Filled.Info)
        put("iphone.radiowaves.left.and.right", Icons.Filled.Vibration)
        put("ladybug.fill", Icons.Filled.PestControl)
        // "leaf" and "leaf.circle" share the outlined Spa, and both ".fill" keys share the filled
        // Spa. "leaf.arrow.circlepath" is the only leaf key on Recycling.
        put("leaf",               Icons.Outlined.Spa)
        put("leaf.arrow.circlepath", Icons.Filled.Recycling)
        put("leaf.circle",        Icons.Outlined.Spa)
        put("leaf.circle.fill",   Icons.Filled.Spa)
        put("leaf.fill",             Icons.Filled.Spa)
        put("lightbulb.fill", Icons.Filled.Lightbulb)
        put("list.bullet", Icons.AutoMirrored.Filled.List)
        // Both lock keys share Lock, so a fill request changes nothing here.
        put("lock", Icons.Filled.Lock)
        put("lock.fill", Icons.Filled.Lock)
        put("lock.shield.fill", Icons.Filled.Security)
        put("magnifyingglass", Icons.Filled.Search)
        put("medal.fill", Icons.Filled.MilitaryTech)
        put("megaphone.fill", Icons.Filled.Campaign)
        put("message.fill", Icons.AutoMirrored.Filled.Chat)
        put("minus", Icons.Filled.Remove)
        put("minus.circle.fill", Icons.Filled.RemoveCircle)
        // The moon and "moon.zzz" pairs split outlined and filled Bedtime the same way.
        // "moon.stars.fill" stands apart on DarkMode.
        put("moon", Icons.Outlined.Bedtime)
        put("moon.fill", Icons.Filled.Bedtime)
        put("moon.stars.fill", Icons.Filled.DarkMode)
        put("moon.zzz", Icons.Outlined.Bedtime)
        put("moon.zzz.fill", Icons.Filled.Bedtime)
        put("newspaper.fill", Icons.Filled.Newspaper)
        put("pause.fill", Icons.Filled.Pause)
        put("pencil", Icons.Filled.Edit)
        put("pencil.circle.fill", Icons.Filled.Edit)
        // Both person keys share Person. The numbered "person.2" and "person.3" keys switch to
        // group vectors.
        put("person", Icons.Filled.Person)
        put("person.fill", Icons.Filled.Person)
        // Outline "person.2" is PeopleOutline, while its circle and fill forms are People.
        put("person.2", Icons.Filled.PeopleOutline)
        put("person.2.circle.fill", Icons.Filled.People)
        put("person.2.fill", Icons.Filled.People)
        put("person.2.slash", Icons.Filled.PersonOff)
        put("person.3.fill", Icons.Filled.Groups)
        put("person.3.sequence.fill", Icons.Filled.Groups)
        put("person.badge.minus", Icons.Filled.PersonRemove)
        put("person.badge.plus", Icons.Filled.PersonAdd)
        // "person.circle.fill", "person.crop.circle" and the later "person.crop.circle.fill" all
        // give AccountCircle. An unlisted "person.circle" also reaches AccountCircle, by appending
        // ".fill".
        put("person.circle.fill", Icons.Filled.AccountCircle)
        put("person.crop.circle", Icons.Filled.AccountCircle)
        put("person.crop.circle.badge.checkmark", Icons.Filled.HowToReg)
        put("person.crop.circle.badge.plus", Icons.Filled.PersonAdd)
        put("person.crop.circle.badge.questionmark", Icons.Filled.PersonSearch)
        put("person.fill.checkmark", Icons.Filled.HowToReg)
        put("photo", Icons.Filled.Photo)
        put("photo.on.rectangle", Icons.Filled.PhotoLibrary)
        put("play.fill", Icons.Filled.PlayArrow)
        put("plus", Icons.Filled.Add)
        put("plus.circle", Icons.Filled.AddCircleOutline)
        put("plus.circle.fill", Icons.Filled.AddCircle)
        // None of the three proc keys carries ".fill". A caller passing "proc.anemone.fill" is
        // brought back to this key by the second lookup.
        put("proc.anemone", Icons.Filled.FilterVintage)
        put("proc.shell", Icons.Filled.Cyclone)
        put("proc.urchin", Icons.Filled.Coronavirus)
        put("questionmark.circle.fill", Icons.AutoMirrored.Filled.Help)
        // This AutoMirrored Logout flips in right-to-left layouts.
        put("rectangle.portrait.and.arrow.right", Icons.AutoMirrored.Filled.Logout)
        put("scribble.variable", Icons.Filled.Gesture)
        // This key and "checkmark.seal.fill" both render Verified. A bare "seal" reaches the same
        // vector by appending ".fill".
        put("seal.fill", Icons.Filled.Verified)
        // The full and both half-filled shield keys all map to the same Shield, so the halves are
        // not drawn differently.
        put("shield.fill", Icons.Filled.Shield)
        put("shield.lefthalf.filled", Icons.Filled.Shield)
        put("shield.righthalf.filled", Icons.Filled.Shield)
        put("slash.circle", Icons.Filled.Block)
        put("sparkle.magnifyingglass", Icons.AutoMirrored.Filled.ManageSearch)
        // "sparkles" and the later "sparkle" both give AutoAwesome, and "sparkles.slash" uses
        // HideSource.
        put("sparkles", Icons.Filled.AutoAwesome)
        put("sparkles.slash", Icons.Filled.HideSource)
        put("square.and.arrow.down", Icons.Filled.Download)
        // The plain share key and its circle fill variant share IosShare.
        put("square.and.arrow.up", Icons.Filled.IosShare)
        put("square.and.arrow.up.circle.fill", Icons.Filled.IosShare)
        put("square.and.pencil", Icons.Filled.EditNote)
        // Plain "star" is StarBorder and "star.fill" is Star. "star.circle" has no key and reaches
        // Stars only through the appended ".fill" of the next entry.
        put("star", Icons.Filled.StarBorder)
        put("star.circle.fill", Icons.Filled.Stars)
        put("star.fill", Icons.Filled.Star)
        put("stop.fill", Icons.Filled.Stop)
        // Horizon, sunrise and sunset all share WbTwilight. A bare "sunrise" reaches it through
        // the third lookup.
        put("sun.horizon.fill", Icons.Filled.WbTwilight)
        put("sun.max.fill", Icons.Filled.WbSunny)
        put("sunrise.fill", Icons.Filled.WbTwilight)
        put("sunset.fill", Icons.Filled.WbTwilight)
        put("tag.fill", Icons.Filled.Sell)
        put("takeoutbag.and.cup.and.straw.fill", Icons.Filled.Fastfood)
        put("target", Icons.Filled.TrackChanges)
        // This key and "brain.head.profile" share Psychology.
        put("thought.bubble.fill", Icons.Filled.Psychology)
        put("tortoise.fill", Icons.Filled.SlowMotionVideo)
        put("trash", Icons.Filled.Delete)
        put("trash.fill", Icons.Filled.Delete)
        // Both trophy keys and "crown.fill" render EmojiEvents.
        put("trophy", Icons.Filled.EmojiEvents)
        put("trophy.fill", Icons.Filled.EmojiEvents)
        // "water.waves" and "wave.3.forward.circle.fill" both draw Waves.
        put("water.waves", Icons.Filled.Waves)
        put("waterbottle.fill", Icons.Filled.LocalDrink)
        put("wave.3.forward.circle.fill", Icons.Filled.Waves)
        // This key and "heart.text.square.fill" both draw MonitorHeart.
        put("waveform.path.ecg", Icons.Filled.MonitorHeart)
        put("wifi.exclamationmark", Icons.Filled.WifiOff)
        // The three xmark keys use three different vectors: Close, HighlightOff and Cancel.
        put("xmark", Icons.Filled.Close)
        put("xmark.circle", Icons.Filled.HighlightOff)
        put("xmark.circle.fill", Icons.Filled.Cancel)
        // "wind" and "lungs.fill" share Air, and a bare "lungs" also reaches it by appending
        // ".fill". Entries from here on repeat no earlier key, so each adds a new name.
        put("wind", Icons.Filled.Air)
        put("lungs.fill", Icons.Filled.Air)
        put("applewatch", Icons.Filled.Watch)
        put("square.grid.2x2.fill", Icons.Filled.GridView)
        // This joins "person.circle.fill" and "person.crop.circle" on AccountCircle, so all three
        // render alike.
        put("person.crop.circle.fill", Icons.Filled.AccountCircle)
        put("globe", Icons.Filled.Public)
        put("link", Icons.Filled.Link)
        put("hourglass", Icons.Filled.HourglassEmpty)
        put("timer", Icons.Filled.Timer)
        // Both speaker vectors are AutoMirrored. A bare "speaker.wave.2" resolves here through the
        // third lookup.
        put("speaker.wave.2.fill", Icons.AutoMirrored.Filled.VolumeUp)
        put("speaker.slash.fill", Icons.AutoMirrored.Filled.VolumeOff)
        put("arrow.triangle.2.circlepath", Icons.Filled.Sync)
        // "paperplane" has no key of its own and reaches this AutoMirrored Send by appending
        // ".fill".
        put("paperplane.fill", Icons.AutoMirrored.Filled.Send)
        put("mic.fill", Icons.Filled.Mic)
        put("scalemass.fill", Icons.Filled.MonitorWeight)
        put("bag.fill", Icons.Filled.ShoppingBag)
        put("cart.fill", Icons.Filled.ShoppingCart)
        put("creditcard.fill", Icons.Filled.CreditCard)
        put("accessibility", Icons.Filled.Accessibility)
        put("paintpalette.fill", Icons.Filled.Palette)
        // This gives "photo.fill" its own exact entry, the same Photo that plain "photo" maps to.
        put("photo.fill", Icons.Filled.Photo)
        put("rosette", Icons.Filled.WorkspacePremium)
        put("equal", Icons.Filled.DragHandle)
        // This shares CenterFocusStrong with "camera.viewfinder".
        put("viewfinder", Icons.Filled.CenterFocusStrong)
        put("number", Icons.Filled.Tag)
        put("sparkle", Icons.Filled.AutoAwesome)
        put("fireworks", Icons.Filled.Celebration)
        // "gear", "gearshape" and "gearshape.fill" all map to Settings.
        put("gear", Icons.Filled.Settings)
        put("snowflake", Icons.Filled.AcUnit)
        put("externaldrive", Icons.Filled.Storage)
        put("hurricane", Icons.Filled.Cyclone)
        put("rays", Icons.Filled.Flare)
        // "eye.fill" has no entry, so the second lookup strips it and returns this Visibility.
        // "eye.slash" instead resolves to VisibilityOff.
        put("eye", Icons.Filled.Visibility)

    }

    /**
     * Lookup runs in a fixed order: the exact name first, then the name with one trailing ".fill"
     * removed, then the name with ".fill" appended, then the fallback. Exact matches must come
     * first, because many ".fill" keys map to a different vector than their base name. For
     * example, "heart" and "heart.fill" return different vectors, and "star.circle" resolves to
     * the "star.circle.fill" entry. removeSuffix strips only a single ".fill", and it leaves names
     * without that suffix unchanged, so the second lookup repeats the first for them. A name that
     * matches nothing, including an empty string, returns Icons.Filled.Circle. This function never
     * returns null and never throws for a missing key.
     */
    fun icon(name: String): ImageVector =
        map[name]
            ?: map[name.removeSuffix(".fill")]                  // e.g. "heart.fill" → "heart"
            ?: map["$name.fill"]                                // e.g. "heart" → "heart.fill"
            ?: Icons.Filled.Circle                              // ultimate fallback

    /**
     * This checks only the exact, case-sensitive key, with none of icon()'s ".fill" fallbacks. So
     * has("star.circle") is false even though icon("star.circle") returns Stars, and has("") is
     * false while icon("") returns Circle. Use it when a caller must know whether a name has its
     * own entry rather than relying on whatever icon() returns.
     */
    fun has(name: String): Boolean = name in map
}
